/*
 * Holds one imported playlist: its name, cover picture URL and song list, with plain getters and
 * setters whose names keep the snake-case field names.
 */
package com.easy.qqcloudmusic.entity;

import java.util.List;

public class ImportBean {

    private String playlist_name;
    private String playlist_pic_url;

    /**
     * Starts as null, not an empty list, until setSongs is called.
     */
    private List<SongBean> songs;

    public String getPlaylist_name() {
        return playlist_name;
    }

    public void setPlaylist_name(String playlist_name) {
        this.playlist_name = playlist_name;
    }

    public String getPlaylist_pic_url() {
        return playlist_pic_url;
    }

    public void setPlaylist_pic_url(String playlist_pic_url) {
        this.playlist_pic_url = playlist_pic_url;
    }

    public List<SongBean> getSongs() {
        return songs;
    }

    public void setSongs(List<SongBean> songs) {
        this.songs = songs;
    }
}
