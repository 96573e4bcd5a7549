// Stand-in for LrcView (com.hw.lrcviewlib): lyric rows by time in a scrolling view.
package com.hw.lrcviewlib;

public class LrcRow implements Comparable<LrcRow> {
    private final String content;
    private final String timeText;
    private final long time;

    public LrcRow(String content, String timeText, long time) {
        this.content = content;
        this.timeText = timeText;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTimeText() {
        return timeText;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int compareTo(LrcRow other) {
        return Long.compare(time, other.time);
    }
}
