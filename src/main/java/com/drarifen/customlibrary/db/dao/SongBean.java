/*
 * Bean for the song table. DaoHelper maps each non-static field to a column of the same name, all
 * of them TEXT except can_play. SongUtil looks rows up by list, by id, or by the song_id and
 * site_id pair.
 */
package com.drarifen.customlibrary.db.dao;

// A song collected into a list; songlist_id is the list's mine_id as text ("0": 我喜欢的歌曲).
public class SongBean {
    /**
     * Null before insert and set from the generated key afterwards; SongUtil.delete and queryTwo
     * address rows by it.
     */
    private Long id;
    private String songlist_id;
    private String pic;
    private String sing;
    private String song;
    private String site_id;
    /**
     * SongUtil.queryOne matches this together with site_id; the table itself does not make the
     * pair unique.
     */
    private String song_id;
    private String time;
    /**
     * Primitive int in an INTEGER column, so an unset bean stores 0 and a NULL column reads back
     * as 0.
     */
    private int can_play;
    private String pay_play;
    private String stream_url;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSonglist_id() { return songlist_id; }
    public void setSonglist_id(String songlist_id) { this.songlist_id = songlist_id; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getSing() { return sing; }
    public void setSing(String sing) { this.sing = sing; }
    public String getSong() { return song; }
    public void setSong(String song) { this.song = song; }
    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getSong_id() { return song_id; }
    public void setSong_id(String song_id) { this.song_id = song_id; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getCan_play() { return can_play; }
    public void setCan_play(int can_play) { this.can_play = can_play; }
    public String getPay_play() { return pay_play; }
    public void setPay_play(String pay_play) { this.pay_play = pay_play; }
    public String getStream_url() { return stream_url; }
    public void setStream_url(String stream_url) { this.stream_url = stream_url; }
}
