/*
 * Opens PhotoViewActivity on three image links with position 1, checks the n/m counter as pages
 * change, then that a tap on the shown photo finishes it.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.easy.qqcloudmusic.activity.PhotoViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

/** The photo viewer pages from "position", shows n/m and closes on a tap. */
public class PhotoViewTest extends AppTestCase {
    @Test
    public void pagesAndCloses() {
        String base = System.getProperty("music.base.url") + "pic/";
        ArrayList<String> list = new ArrayList<>(Arrays.asList(base + "a.png", base + "b.png", base + "c.png"));
        // Position 1 opens the second page, so the counter reads 2/3: the index plus one over the
        // list size.
        Intent intent = new Intent(MusicApplication.mContext, PhotoViewActivity.class).putExtra("list", list).putExtra("position", 1);
        PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TextView num = a.findViewById(R.id.photo_num);
        ViewPager vp = a.findViewById(R.id.vp);
        assertEquals("2/3", num.getText().toString());
        assertEquals(1, vp.getCurrentItem());
        vp.setCurrentItem(2);
        assertEquals("3/3", num.getText().toString());
        vp.setCurrentItem(0);
        assertEquals("1/3", num.getText().toString());
        ShadowLooper.idleMainLooper();
        PhotoView shown = null;
        // The pager keeps neighbouring pages as children, so the shown one is the child whose left
        // edge equals the scroll offset.
        for (int i = 0; i < vp.getChildCount(); i++) if (vp.getChildAt(i).getLeft() == vp.getScrollX()) shown = (PhotoView) vp.getChildAt(i);
        assertFalse(a.isFinishing());
        // A tap sent straight to the photo's listener finishes the activity.
        shown.getOnPhotoTapListener().onPhotoTap(shown, 0.5f, 0.5f);
        assertTrue(a.isFinishing());
    }
}
