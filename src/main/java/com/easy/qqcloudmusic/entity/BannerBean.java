/*
 * A plain Serializable holder for one banner entry, read and written only through its getters and
 * setters.
 */
package com.easy.qqcloudmusic.entity;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private String id;
    private String name;
    private String img_url;
    private String introduction;
    /**
     * Unlike SongListBean's song_count, which the adapters read as a String, this count is an int,
     * so an unset value reads as 0.
     */
    private int song_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getSong_count() {
        return song_count;
    }

    public void setSong_count(int song_count) {
        this.song_count = song_count;
    }
}
