// Stand-in for LrcView (com.hw.lrcviewlib): lyric rows by time in a scrolling view.
package com.hw.lrcviewlib;

public interface ILrcViewSeekListener {
    void onSeek(LrcRow row, long position);
}
