/*
 * Feeds banner pages to the banner library's BannerAdapter. Each page is a full-size ImageView
 * created in code, with no layout file, and onBindView loads the CarouselBean's URL into it
 * through GlideUtil.show, using the Context given to the constructor.
 */
package com.easy.qqcloudmusic.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.entity.CarouselBean;
import com.drarifen.customlibrary.util.GlideUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages: one image per CarouselBean URL.
 */
public class musicBannerAdapter extends BannerAdapter<CarouselBean, musicBannerAdapter.ImageHolder> {

    private final Context context;

    public musicBannerAdapter(Context context, List<CarouselBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and crops what overflows instead of leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, CarouselBean data, int position, int size) {
        // The holder's itemView is the ImageView built in onCreateHolder, so the cast holds.
        GlideUtil.show(context, data.getUrl(), (ImageView) holder.itemView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView view) {
            super(view);
        }
    }
}
