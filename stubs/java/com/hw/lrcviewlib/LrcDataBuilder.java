// Stand-in for LrcView (com.hw.lrcviewlib): lyric rows by time in a scrolling view.
package com.hw.lrcviewlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LrcDataBuilder {
    /** Parses each line, joins the rows and sorts them by time; no text gives an empty list. */
    public List<LrcRow> Build(String lrcText, IRowsParser parser) {
        List<LrcRow> rows = new ArrayList<>();
        if (lrcText == null) {
            return rows;
        }
        for (String line : lrcText.split("\\r?\\n")) {
            List<LrcRow> lineRows = parser.parse(line.trim());
            if (lineRows != null) {
                rows.addAll(lineRows);
            }
        }
        Collections.sort(rows);
        return rows;
    }
}
