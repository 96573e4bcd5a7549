// Stand-in for LrcView (com.hw.lrcviewlib): lyric rows by time in a scrolling view.
package com.hw.lrcviewlib;

import java.util.List;

/** The rows of one lyric line (one per time tag), or null when the line has none. */
public interface IRowsParser {
    List<LrcRow> parse(String lrcLine);
}
