// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): no server, only the defaults set in the app.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, Object> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.putAll(defaults);
        return Task.forResult(null);
    }

    /** Nothing new is fetched, so nothing is activated: the result is false. */
    public Task<Boolean> fetchAndActivate() {
        return Task.forResult(false);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
