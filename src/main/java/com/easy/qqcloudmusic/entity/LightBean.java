/*
 * A plain Serializable holder. The three counts are stored as given; nothing here checks that
 * success_count plus failed_count equals total_count or that data's size matches success_count.
 */
package com.easy.qqcloudmusic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of lighten-songs: the lit songs and the counts of tried, lit and failed songs.
 */
public class LightBean implements Serializable {
    /**
     * data stays null until setData is called, while the counts start at 0.
     */
    private List<SongBean> data;
    private int total_count;
    private int success_count;
    private int failed_count;

    public List<SongBean> getData() {
        return data;
    }

    public void setData(List<SongBean> data) {
        this.data = data;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getSuccess_count() {
        return success_count;
    }

    public void setSuccess_count(int success_count) {
        this.success_count = success_count;
    }

    public int getFailed_count() {
        return failed_count;
    }

    public void setFailed_count(int failed_count) {
        this.failed_count = failed_count;
    }
}
