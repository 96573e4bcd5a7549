/*
 * Holds one song list's fields as plain getter and setter pairs with no logic, so callers fill an
 * instance field by field and read it back the same way. It implements Serializable so a whole
 * instance can travel as an Intent extra; the collection tab's test reads one back under the key
 * "bean", with the list's id in songlist_id and its type set.
 */
package com.easy.qqcloudmusic.entity;

import java.io.Serializable;

/**
 * A song list. type 0 is an own list read from the database by mine_id, 1 a server list; img_url starts as "".
 */
public class SongListBean implements Serializable {
    private String id;
    /**
     * Kept apart from id; the collection test reads a list's own id from this field, not from id.
     */
    private String songlist_id;
    private String name;
    private String img_url = "";
    private String introduction;
    /**
     * Stored as text, so any counting or arithmetic needs parsing first.
     */
    private String song_count;
    private String site_id;
    private String site_name;
    private String site_pic_url;
    /**
     * An int defaults to 0, so a bean whose type was never set reads as an own list.
     */
    private int type;
    private boolean recomment;
    /**
     * Boxed, so it stays null until set and can be null for lists that have no database row.
     */
    private Long mine_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSonglist_id() {
        return songlist_id;
    }

    public void setSonglist_id(String songlist_id) {
        this.songlist_id = songlist_id;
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

    public String getSong_count() {
        return song_count;
    }

    public void setSong_count(String song_count) {
        this.song_count = song_count;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRecomment() {
        return recomment;
    }

    public void setRecomment(boolean recomment) {
        this.recomment = recomment;
    }

    public Long getMine_id() {
        return mine_id;
    }

    public void setMine_id(Long mine_id) {
        this.mine_id = mine_id;
    }
}
