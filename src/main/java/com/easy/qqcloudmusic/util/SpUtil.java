/*
 * Persists a ContactRecord's five settings in the "contactRecord" preference table. save writes
 * every field and commits. get builds a fresh record and falls back to defaults for missing keys:
 * false, false, true for night mode, and 0 and 0 for type and position.
 */
package com.easy.qqcloudmusic.util;

import android.content.SharedPreferences;

import com.easy.qqcloudmusic.MusicApplication;
import com.drarifen.customlibrary.record.ContactRecord;
import com.drarifen.customlibrary.record.DateRecord;

public class SpUtil {

    /**
     * save and get must use the same key constants. Renaming one orphans the stored value, and get
     * then returns its default.
     */
    private static final String TABLE_NAME = "contactRecord";
    private static final String IS_OPEN = "isOpen";
    private static final String ENABLE_LOCKED_PLAYER = "enableLockedPlayer";
    private static final String ENABLE_NIGHT_MODE = "enableNightMode";
    private static final String MUSIC_TYPE = "musicType";
    private static final String MUSIC_POSITION = "musicPosition";

    public static void save(ContactRecord contactRecord) {
        SharedPreferences.Editor editor = DateRecord.getsharedPreferencesEditor(MusicApplication.mContext, TABLE_NAME);
        editor.putBoolean(IS_OPEN, contactRecord.isOpen());
        editor.putBoolean(ENABLE_LOCKED_PLAYER, contactRecord.getEnableLockedPlayer());
        editor.putBoolean(ENABLE_NIGHT_MODE, contactRecord.getEnableNightMode());
        editor.putInt(MUSIC_TYPE, contactRecord.getMusicType());
        editor.putInt(MUSIC_POSITION, contactRecord.getMusicPosition());
        // commit writes synchronously and blocks until the write completes.
        editor.commit();
    }

    public static ContactRecord get() {
        ContactRecord contactRecord = new ContactRecord();
        SharedPreferences sharedPreferences = DateRecord.getsharedPreferences(MusicApplication.mContext, TABLE_NAME);
        contactRecord.setOpen(sharedPreferences.getBoolean(IS_OPEN, false));
        contactRecord.setEnableLockedPlayer(sharedPreferences.getBoolean(ENABLE_LOCKED_PLAYER, false));
        // Night mode defaults to on when never saved, unlike the other two flags.
        contactRecord.setEnableNightMode(sharedPreferences.getBoolean(ENABLE_NIGHT_MODE, true));
        contactRecord.setMusicType(sharedPreferences.getInt(MUSIC_TYPE, 0));
        contactRecord.setMusicPosition(sharedPreferences.getInt(MUSIC_POSITION, 0));
        return contactRecord;
    }
}
