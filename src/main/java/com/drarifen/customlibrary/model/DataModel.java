/*
 * Sends a GET request, or a POST when a body is given, on a shared OkHttp client and reports the
 * body text, or null, to the listener.
 */
package com.drarifen.customlibrary.model;

import com.drarifen.customlibrary.interfaces.OnDataLoadListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataModel {
    /**
     * One client for all instances, so its connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public void getData(String url, RequestBody body, OnDataLoadListener l) {
        Request.Builder builder = new Request.Builder().url(url);
        if (body != null) builder.post(body);
        // enqueue runs asynchronously, so the listener is called on an OkHttp worker thread, not
        // the main thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                l.onFinish(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                // try-with-resources closes the response even when reading the body fails.
                try (Response r = response) {
                    // A non-2xx status or a missing body leaves text null, which is reported the
                    // same way as a network failure.
                    if (r.isSuccessful() && r.body() != null) text = r.body().string();
                } catch (IOException e) {
                    text = null;
                }
                l.onFinish(text);
            }
        });
    }
}
