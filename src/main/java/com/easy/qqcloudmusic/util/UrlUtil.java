/*
 * Builds every REST endpoint once, at class load, by appending a path to BASE_URL. The share page
 * URL is kept separately and does not depend on BASE_URL.
 */
package com.easy.qqcloudmusic.util;

public class UrlUtil {

    /**
     * The "music.base.url" system property is read only when the class initialises. Setting it
     * later leaves the concatenated endpoints unchanged. The base must end with "/", because the
     * paths below have no leading slash.
     */
    private static String BASE_URL = System.getProperty("music.base.url", "http://admin.music-service.example/");
    public static String serach_song = BASE_URL + "rest/music/search/songs";
    public static String serach_songlist = BASE_URL + "rest/music/search/playlists";
    public static String serach_album = BASE_URL + "rest/music/search/albums";
    public static String serach_sing = BASE_URL + "rest/music/search/artists";
    public static String serach_songmore = BASE_URL + "rest/music/search/more-songs";
    public static String serach_songlistmore = BASE_URL + "rest/music/search/more-playlists";
    public static String serach_albumsmore = BASE_URL + "rest/music/search/more-albums";
    public static String serach_singmore = BASE_URL + "rest/music/search/more-artists";
    public static String songlist_banner = BASE_URL + "rest/music/playlist/banner-playlists";
    public static String songlist_recommend = BASE_URL + "rest/music/playlist/recommend-playlists";
    public static String songlist_songmine = BASE_URL + "rest/music/playlist/playlist-songs";
    public static String songlist_song = BASE_URL + "rest/music/search/playlist-songs";
    public static String song = BASE_URL + "rest/music/play/song";
    public static String lrc = BASE_URL + "rest/music/play/lrc";
    public static String declaration = BASE_URL + "rest/music/me/declaration";
    public static String feedback = BASE_URL + "rest/music/me/feedback";
    public static String sing_song = BASE_URL + "rest/music/search/artist-songs";
    public static String album_song = BASE_URL + "rest/music/search/album-songs";
    public static String light_song = BASE_URL + "rest/music/collection/lighten-songs";
    public static String import_songlist = BASE_URL + "rest/music/collection/import-by-share";

    /**
     * ShareUtil puts this URL into share text and later looks it up to cut out the link part. The
     * share link relies on it being present in that text.
     */
    public static String site_url = "http://www.music-service.example/sharesong.html";
}
