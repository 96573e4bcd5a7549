/*
 * Carries one album through the app; being Serializable lets AlbumAdapter put it into the Intent
 * extra for SongsActivity. Before the album is shown, TipsAdapter overwrites site_id with the id
 * of the site row it came in.
 */
package com.easy.qqcloudmusic.entity;

import java.io.Serializable;

public class AlbumBean implements Serializable {
    private String id;
    private String name;
    /**
     * pic_url is the picture AlbumAdapter loads, and name is the row text.
     */
    private String pic_url;
    private String site_id;
    private String site_name;
    private String site_pic_url;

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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getSite_pic_url() {
        return site_pic_url;
    }

    public void setSite_pic_url(String site_pic_url) {
        this.site_pic_url = site_pic_url;
    }
}
