/*
 * Plain bean for the collect table, mapped by DaoHelper's reflection: each non-static field
 * becomes a column of the same name, String fields as TEXT and all others as INTEGER.
 */
package com.drarifen.customlibrary.db.dao;

public class CollectBean {
    /**
     * Null until inserted; DaoHelper.insert writes the generated row id back into it.
     */
    private Long id;
    private String content;
    private String name;
    private String pic;
    /**
     * Boxed, so a null stays NULL in the column and is left null when read back.
     */
    private Long num;
    private String playlist_id;
    private String sitetype_id;
    private Long mine_id;
    private String time;
    /**
     * Primitive, so an unset bean stores 0; CollectUtil.query filters rows on this value.
     */
    private int type;
    /**
     * Stored in an INTEGER column named isRecommend as 1 or 0 and read back as true for any
     * nonzero value.
     */
    private boolean isRecommend;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public Long getNum() { return num; }
    public void setNum(Long num) { this.num = num; }
    public String getPlaylist_id() { return playlist_id; }
    public void setPlaylist_id(String playlist_id) { this.playlist_id = playlist_id; }
    public String getSitetype_id() { return sitetype_id; }
    public void setSitetype_id(String sitetype_id) { this.sitetype_id = sitetype_id; }
    public Long getMine_id() { return mine_id; }
    public void setMine_id(Long mine_id) { this.mine_id = mine_id; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean getIsRecommend() { return isRecommend; }
    public void setIsRecommend(boolean isRecommend) { this.isRecommend = isRecommend; }
}
