/*
 * Builds the OkHttp form bodies that go with each server call. Every public method hands
 * alternating field names and values to the private form helper, which adds each pair to a
 * FormBody; page numbers are turned into decimal strings before they are passed. lightBody
 * differs: it filters a song list and packs the chosen songs as one JSON string in a single field,
 * returning null rather than an empty body.
 */
package com.easy.qqcloudmusic.model;

import com.easy.qqcloudmusic.entity.SongBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Form bodies of the server calls. A null value leaves its field out.
 */
public class BodyUtil {

    /**
     * Reads nameValues as name, value, name, value. The test i + 1 < length stops before a
     * trailing name that has no value, so ("a", "1", "b") sends only a=1.
     */
    private static RequestBody form(String... nameValues) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                builder.add(nameValues[i], nameValues[i + 1]);
            }
        }
        return builder.build();
    }

    public static RequestBody song(String site_id, String song_id) {
        return form("site_id", site_id, "song_id", song_id);
    }

    public static RequestBody serachSong(String input) {
        return form("keyword", input);
    }

    public static RequestBody serachSongMore(String input, String site_id, int page) {
        return form("keyword", input, "site_id", site_id, "page", String.valueOf(page));
    }

    public static RequestBody songlistRecommens(int page) {
        return form("page", String.valueOf(page));
    }

    public static RequestBody songlistSongs(String site_id, String id, int page) {
        return form("site_id", site_id, "playlist_id", id, "page", String.valueOf(page));
    }

    public static RequestBody singSongs(String site_id, String id, int page) {
        return form("site_id", site_id, "artist_id", id, "page", String.valueOf(page));
    }

    public static RequestBody albumSongs(String site_id, String id, int page) {
        return form("site_id", site_id, "album_id", id, "page", String.valueOf(page));
    }

    /**
     * The songs that can't play or aren't free, as a JSON array in "songs"; id is the local row id
     * when there is one, so a lit song replaces its row. null when there is no such song.
     */
    public static RequestBody lightBody(List<SongBean> songs) {
        List<Map<String, String>> list = new ArrayList<>();
        for (SongBean bean : songs) {
            // A song is chosen when either check fails. can_play 0 with "free" is sent, and so is
            // can_play 1 with any other pay_play; only can_play 1 together with "free" is skipped.
            if (bean.getCan_play() != 1 || !"free".equals(bean.getPay_play())) {
                // LinkedHashMap keeps insertion order, so each JSON object lists its keys in the
                // order they are put here.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("id", bean.getIds() != null ? String.valueOf(bean.getIds()) : bean.getId());
                map.put("song_id", bean.getSong_id());
                map.put("site_id", bean.getSite_id());
                map.put("song_name", bean.getSong_name());
                map.put("singer_name", bean.getSinger_name());
                list.add(map);
            }
        }
        return list.isEmpty() ? null : form("songs", new Gson().toJson(list));
    }

    public static RequestBody feedback(String content) {
        return form("content", content);
    }

    public static RequestBody importSongList(String text) {
        return form("text", text);
    }
}
