/*
 * Binder handed to service clients. play toggles the shared MusicPlayerUtil player, while after
 * and before have empty bodies.
 */
package com.easy.qqcloudmusic.util;

import android.os.Binder;

public class MusicBind extends Binder implements MusicOperation {
    @Override
    public void play() {
        // When isPlayerAvaliable is true, play pauses; otherwise it starts.
        if (MusicPlayerUtil.Companion.isPlayerAvaliable()){
            MusicPlayerUtil.Companion.pause();
        }else {
            MusicPlayerUtil.Companion.start();
        }
    }

    @Override
    public void after() {

    }

    @Override
    public void before() {

    }
}
