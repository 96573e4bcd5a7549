/*
 * Parses one LRC lyric line into timed rows. All leading time tags are split off, and each
 * non-blank tag yields its own LrcRow, converted to milliseconds by timeConvert. Every row carries
 * the same trailing text. For example, "[00:12.30][01:05.00]Hello" gives two rows, at 12300 ms and
 * 65000 ms, both reading "Hello".
 */
package com.easy.qqcloudmusic.util;

import android.util.Log;

import com.hw.lrcviewlib.IRowsParser;
import com.hw.lrcviewlib.LrcRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 默认歌词解析器
 */
public class DefaultLrcRowsParser implements IRowsParser {

    private String tag = "DefaultLrcRowsParser";

    /**
     * Dots become colons, so "01:02.50" splits into three parts and gives 60000 + 2000 + 500 =
     * 62500 ms. The last part is a fraction of a second, so "01:02.5" and "01:02.500" give the
     * same. "01:02" gives 62000. Non-numeric parts throw, and parse catches that.
     */
    private long timeConvert(String timeString) {
        timeString = timeString.replace('.', ':');
        String[] timeData = timeString.split(":");
        long currentTime = 0;
        if (timeData.length == 3) {
            /*
             *   分：秒.毫秒
             */
            currentTime = Integer.valueOf(timeData[0]) * 60 * 1000
                    + Integer.valueOf(timeData[1]) * 1000
                    + Integer.valueOf((timeData[2] + "00").substring(0, 3));
        } else {
            // A two-part "mm:ss" tag lands here. A tag with one part throws on timeData[1], and a
            // tag like "ti:Title" throws in valueOf.
            currentTime = Integer.valueOf(timeData[0]) * 60 * 1000
                    + Integer.valueOf(timeData[1]) * 1000;
        }

        return currentTime;
    }

    @Override
    public List<LrcRow> parse(String lrcText) {
        try {
            // Text begins after the last ']'. With no ']' at all, textIndex is 0, the whole line
            // becomes text, and the tag loop below yields an empty list.
            int textIndex = lrcText.lastIndexOf("]") + 1;
            String text = lrcText.substring(textIndex, lrcText.length());
            // Each bracket becomes '-', so "[00:12.30][01:05.00]" splits into "", "00:12.30", "",
            // "01:05.00". The empty pieces are skipped below.
            String[] times = lrcText.substring(0, textIndex).replace("[", "-").replace("]", "-").split("-");
            List<LrcRow> listTimes = new ArrayList<>();
            for (String time : times) {
                if (time.trim().length() == 0) {
                    continue;
                }
                listTimes.add(new LrcRow(text, time, timeConvert(time)));
            }
            return listTimes;
        } catch (Exception e) {
            Log.e(tag, "createRows exception:" + e.getMessage());
        }

        // Any failed tag drops the whole line, so callers get null rather than a partial list.
        return null;
    }
}
