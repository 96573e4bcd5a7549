/*
 * Shows images full screen. It reads a list of image strings and a start index from the launching
 * intent and shows one zoomable PhotoView per page. An "n/total" counter follows the selected
 * page, and tapping a photo closes the viewer.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.easy.qqcloudmusic.R;
import com.drarifen.customlibrary.util.GlideUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends BaseActivity {
    private TextView photo_num;
    private ViewPager vp;
    private ArrayList<String> image;
    /**
     * Zero-based index of the page on screen; the counter shows it plus one, so index 2 in a list
     * of 5 reads "3/5".
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_photo_view);
        this.image = getIntent().getStringArrayListExtra("list");
        // A missing "position" extra defaults to 0, the first image.
        this.position = getIntent().getIntExtra("position", 0);
        photo_num.setText(position + 1 + "/" + image.size());
        vp.setAdapter(new PhotoPagerAdapte());
        vp.setCurrentItem(position);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                photo_num.setText(position + 1 + "/" + image.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Each page is a new PhotoView whose image GlideUtil loads from image.get(position). The view
     * itself serves as the page key, which is why isViewFromObject compares by identity and
     * destroyItem removes the object as a View.
     */
    public class PhotoPagerAdapte extends PagerAdapter {
        @Override
        public int getCount() {
            return image.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(PhotoViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtil.show(PhotoViewActivity.this, image.get(position), imageView);
            container.addView(imageView);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                public void onOutsidePhotoTap() {

                }
            });

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so a data-set change rebuilds all pages
            // instead of reusing them.
            return POSITION_NONE;
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void initData(String httpUrl, String data) {

    }

}
