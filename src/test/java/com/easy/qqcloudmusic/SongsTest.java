/*
 * Opens SongsActivity once for each of three song sources, passing the loop index as the "type"
 * extra and the matching bean as "bean". Each run waits for the adapter's dataSource to hold the
 * first page, then checks the source label and that the load dialog is gone. It then calls the
 * footer and header refresh callbacks directly on the PullToRefreshView and checks the list size
 * after each call.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.widget.PullToRefreshView;
import com.easy.qqcloudmusic.activity.SongsActivity;
import com.easy.qqcloudmusic.adapter.SongAdapter;
import com.easy.qqcloudmusic.entity.AlbumBean;
import com.easy.qqcloudmusic.entity.SingBean;
import com.easy.qqcloudmusic.entity.SongListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

public class SongsTest extends AppTestCase {
    // A list's, a singer's and an album's songs load in pages of 10; footer adds, header replaces.
    @Test
    public void songsOfListSingerAndAlbumPaged() {
        SongListBean list = new SongListBean();
        list.setId("90004");
        list.setSite_id("kugou");
        list.setName("钢琴练习时间");
        SingBean singer = new SingBean();
        singer.setId("5014");
        singer.setSite_id("kugou");
        singer.setName("白键");
        AlbumBean album = new AlbumBean();
        album.setId("6014");
        album.setSite_id("kugou");
        album.setName("练习曲集");
        // The array index is the "type" extra: type 0 gets the song list, 1 the singer and 2 the
        // album, so reordering the array would pair a type with the wrong bean.
        Serializable[] beans = {list, singer, album};
        for (int type = 0; type < 3; type++) {
            SongsActivity a = Robolectric.buildActivity(SongsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SongsActivity.class)
                    .putExtra("type", type).putExtra("bean", beans[type])).setup().get();
            SongAdapter adapter = (SongAdapter) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter();
            PullToRefreshView pull = a.findViewById(R.id.pull);
            // The first page must be in before the footer refresh, so that the next page's row
            // lands at index 10.
            waitFor(() -> adapter.dataSource.size() == 10);
            // All three beans share site_id "kugou", so the same label is expected for every type.
            assertEquals("酷狗音乐", ((TextView) a.findViewById(R.id.tips_name)).getText().toString());
            assertFalse(a.load.isShowing());
            a.onFooterRefresh(pull);
            // Here the next page holds one row, so the size goes from 10 to 11.
            waitFor(() -> adapter.dataSource.size() == 11);
            assertEquals("kg4111", adapter.dataSource.get(10).getSong_id());
            a.onHeaderRefresh(pull);
            // Waits on the page counter rather than the size; once the reload ends, page reads 2
            // and the list is back to 10 rows.
            waitFor(() -> a.page == 2);
            assertEquals(10, adapter.dataSource.size());
        }
    }
}
