/*
 * Carries one song between the adapters and the player. SongAdapter and SongSelectAdapter read its
 * names and play fields for display, the playing row is found by matching song_id against
 * MusicUtil.songBean, and deletion uses ids and songlist_id. The class is Serializable and defines
 * no equals or hashCode, so two copies of the same song are different objects to any set or list
 * lookup.
 */
package com.easy.qqcloudmusic.entity;

import java.io.Serializable;

/**
 * A song as the server sends it. id is the server's decimal id; ids is the local database row id.
 */
public class SongBean implements Serializable {
    private String id;
    /**
     * Boxed, so it stays null until set; SongAdapter.delete passes it as the row id.
     */
    private Long ids;
    /**
     * song_id is what marks the playing row; a null value never matches.
     */
    private String song_id;
    /**
     * TipsAdapter overwrites this with its site row's id.
     */
    private String site_id;
    private String song_name;
    private String singer_name;
    private String album_name;
    private String pic_url;
    private String stream_url;
    private String link;
    private String site_name;
    private String site_pic_url;
    /**
     * Names the list whose song count SongAdapter.delete refreshes after removing the row.
     */
    private String songlist_id;
    /**
     * showTag hides the tag only when can_play is 1 and pay_play is exactly "free"; any other pair
     * shows it.
     */
    private String pay_play;
    private int can_play;
    /**
     * SongAdapter sets this true from the delete button and false from a row tap, just before
     * calling the listener.
     */
    private boolean isDelete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

    public String getSonglist_id() {
        return songlist_id;
    }

    public void setSonglist_id(String songlist_id) {
        this.songlist_id = songlist_id;
    }

    public String getPay_play() {
        return pay_play;
    }

    public void setPay_play(String pay_play) {
        this.pay_play = pay_play;
    }

    public int getCan_play() {
        return can_play;
    }

    public void setCan_play(int can_play) {
        this.can_play = can_play;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
