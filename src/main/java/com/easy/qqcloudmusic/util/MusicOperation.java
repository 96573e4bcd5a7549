package com.easy.qqcloudmusic.util;

/**
* 用于服务通信
*/
public interface MusicOperation {

    /**
     * MusicBind implements this, and its after and before do nothing.
     */
    void play();//播放音乐

    void after();//播放下一曲

    void before();//播放上一曲

}
