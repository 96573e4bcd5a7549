/*
 * Drives the collection tab of MainActivity under Robolectric. It seeds one own list (type 0, with
 * mine_id equal to its id) and one collected list (type 1). It then checks that the own tab shows
 * the built-in favourites row first, that tapping a collected list opens the details screen with a
 * serialized SongListBean, and that confirming removal deletes it. Finally it checks that
 * importing rejects empty and unrecognised shares and turns a valid share into a third own list
 * with four songs.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.db.dao.*;
import com.easy.qqcloudmusic.activity.*;
import com.easy.qqcloudmusic.entity.SongListBean;
import com.easy.qqcloudmusic.fragment.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.List;

/** The collection tab's own and collected lists, removal, and importing a shared list. */
public class CollectionTest extends AppTestCase {
    /**
     * Own lists get mine_id parsed from id and collected lists get null; every list claims 3
     * songs.
     */
    private static CollectBean list(String id, String name, int type) {
        CollectBean b = new CollectBean();
        b.setPlaylist_id(id);
        b.setName(name);
        b.setType(type);
        b.setNum(3L);
        b.setMine_id(type == 0 ? Long.valueOf(id) : null);
        return b;
    }

    /**
     * Measures and lays out the list by hand at 1000x3000 so that view holders exist; without a
     * layout, findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView rv(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View row(RecyclerView rv, int i, int id) {
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    @Test
    public void listsOpenRemoveAndImport() {
        CollectUtil.insert(MusicApplication.mContext, list("12345", "自建歌单", 0));
        CollectUtil.insert(MusicApplication.mContext, list("90001", "夏夜晚风", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        CollectionFragment cf = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CollectionFragment) cf = (CollectionFragment) f;
        List<Fragment> tabs = cf.getChildFragmentManager().getFragments();
        // Child fragment 0 holds own lists and child fragment 1 holds collected ones.
        RecyclerView own = rv(tabs.get(0)), collected = rv(tabs.get(1));
        assertEquals(2, own.getAdapter().getItemCount());
        assertEquals("我喜欢的歌曲", text(row(own, 0, R.id.name)));
        assertEquals("自建歌单", text(row(own, 1, R.id.name)));
        // The count label is the stored num followed by "首", so setNum(3L) shows "3首".
        assertEquals("3首", text(row(own, 1, R.id.num)));
        // The favourites row at position 0 has its delete button hidden.
        assertEquals(View.GONE, row(own, 0, R.id.del).getVisibility());
        ((CollectSongListFragment) tabs.get(0)).setOnItemClick(CollectUtil.queryOne(main, "0").get(0), 0);
        // Whatever dialog came last lacks the msg view that the removal dialog has, so tapping
        // favourites asks for no removal.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.msg));
        assertEquals(1, collected.getAdapter().getItemCount());

        collected.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(SongListDatailesActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the list as a Serializable extra under "bean".
        SongListBean bean = (SongListBean) details.getSerializableExtra("bean");
        assertEquals("90001", bean.getSonglist_id());
        assertEquals(1, bean.getType());

        row(collected, 0, R.id.del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定取消收藏该歌单？", text(dialog.findViewById(R.id.msg)));
        // Confirming deletes the row from the database and from the adapter.
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(CollectUtil.query(main, 1).isEmpty());
        assertEquals(0, collected.getAdapter().getItemCount());

        cf.getView().findViewById(R.id.imports).performClick();
        Intent imp = shadowOf(main).getNextStartedActivity();
        assertEquals(ImportSongListActivity.class.getName(), imp.getComponent().getClassName());
        ImportSongListActivity a = Robolectric.buildActivity(ImportSongListActivity.class, imp).setup().get();
        // An empty field only shows the hint toast.
        a.findViewById(R.id.submit).performClick();
        assertEquals("粘贴音乐平台分享的歌单链接或口令", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit)).setText("分享歌单：没有编号");
        a.findViewById(R.id.submit).performClick();
        // The reply arrives on OkHttp's threads, so the test polls the main looper; the activity
        // stays open after a failure.
        waitFor(() -> "未能识别分享的歌单，请检查分享内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.edit)).setText("分享歌单《城市夜归人》 http://music.example/playlist?id=90002");
        a.findViewById(R.id.submit).performClick();
        // A successful import closes the screen.
        waitFor(a::isFinishing);
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        // Index 2 because the favourites row and the seeded own list come before the imported one
        // among type 0 lists.
        CollectBean got = CollectUtil.query(a, 0).get(2);
        assertEquals("城市夜归人", got.getName());
        assertEquals(4L, (long) got.getNum());
        assertEquals(4, SongUtil.query(a, got.getPlaylist_id()).size());
        // Like the seeded own list, the imported list's mine_id equals its playlist_id.
        assertEquals(got.getPlaylist_id(), String.valueOf(got.getMine_id()));
    }
}
