/*
 * Bean for the song_history table, mapped by DaoHelper's reflection to one column per field, named
 * exactly as the field, with every field but can_play stored as TEXT.
 */
package com.drarifen.customlibrary.db.dao;

// A row of the play queue and history.
public class SongHistoryBean {
    /**
     * Filled in from the autoincrement key on insert; queryAll orders the rows by it.
     */
    private Long id;
    /**
     * SongHistoryUtil.deleteOne deletes by this value, so it removes every row sharing it.
     */
    private String song_id;
    private String site_id;
    private String song_name;
    private String singer_name;
    private String pic_url;
    private String link;
    private String site_name;
    private String site_pic_url;
    private String stream_url;
    private String pay_play;
    /**
     * Held as text, so it compares as a string in the same way as SongBean's songlist_id.
     */
    private String songlist_id;
    /**
     * int, so it is written as 0 when never set and stays 0 when its column is NULL.
     */
    private int can_play;
    /**
     * Stored as given; row order comes from id, not from this column.
     */
    private String time;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSong_id() { return song_id; }
    public void setSong_id(String song_id) { this.song_id = song_id; }
    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getSong_name() { return song_name; }
    public void setSong_name(String song_name) { this.song_name = song_name; }
    public String getSinger_name() { return singer_name; }
    public void setSinger_name(String singer_name) { this.singer_name = singer_name; }
    public String getPic_url() { return pic_url; }
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getSite_name() { return site_name; }
    public void setSite_name(String site_name) { this.site_name = site_name; }
    public String getSite_pic_url() { return site_pic_url; }
    public void setSite_pic_url(String site_pic_url) { this.site_pic_url = site_pic_url; }
    public String getStream_url() { return stream_url; }
    public void setStream_url(String stream_url) { this.stream_url = stream_url; }
    public String getPay_play() { return pay_play; }
    public void setPay_play(String pay_play) { this.pay_play = pay_play; }
    public String getSonglist_id() { return songlist_id; }
    public void setSonglist_id(String songlist_id) { this.songlist_id = songlist_id; }
    public int getCan_play() { return can_play; }
    public void setCan_play(int can_play) { this.can_play = can_play; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
