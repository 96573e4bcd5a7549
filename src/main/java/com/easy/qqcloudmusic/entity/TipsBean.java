/*
 * Groups songs, playlists, albums and artists under one site's id, name and picture URL, along
 * with a has_more marker and two text fields, m_input and m_titles. It has only getters and
 * setters. Because it implements Serializable, Java serialization of an instance also requires
 * every non-null list and its elements to be serializable.
 */
package com.easy.qqcloudmusic.entity;

import java.io.Serializable;
import java.util.List;

public class TipsBean implements Serializable {
    /**
     * Kept as a String, so callers compare text rather than test a boolean.
     */
    private String has_more;
    private String site_id;
    private String site_pic_url;
    private String site_name;
    /**
     * m_input and m_titles start as empty strings, so their getters return non-null unless null is
     * set explicitly.
     */
    private String m_input = "";
    private String m_titles = "";
    /**
     * The four lists stay null until set, and no empty defaults are created.
     */
    private List<SongBean> songs;
    private List<SongListBean> playlists;
    private List<AlbumBean> albums;
    private List<SingBean> artists;

    public List<SongListBean> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List<SongListBean> playlists) {
        this.playlists = playlists;
    }

    public List<AlbumBean> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumBean> albums) {
        this.albums = albums;
    }

    public List<SingBean> getArtists() {
        return artists;
    }

    public void setArtists(List<SingBean> artists) {
        this.artists = artists;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_pic_url() {
        return site_pic_url;
    }

    public void setSite_pic_url(String site_pic_url) {
        this.site_pic_url = site_pic_url;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getHas_more() {
        return has_more;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public String getM_input() {
        return m_input;
    }

    public void setM_input(String m_input) {
        this.m_input = m_input;
    }

    public String getM_titles() {
        return m_titles;
    }

    public void setM_titles(String m_titles) {
        this.m_titles = m_titles;
    }

    public List<SongBean> getSongs() {
        return songs;
    }

    public void setSongs(List<SongBean> songs) {
        this.songs = songs;
    }
}
