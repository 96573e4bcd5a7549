/*
 * Loads images into ImageViews with Glide. Every public method goes through load, which sets a
 * placeholder drawable for both the loading and the error states, then adds its own shape or size
 * step.
 */
package com.drarifen.customlibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drarifen.customlibrary.R;

public class GlideUtil {
    private static RequestBuilder<Drawable> load(Context context, Object model) {
        // An empty string is turned into a null model, so Glide shows the placeholder drawable
        // instead of requesting an empty path.
        if ("".equals(model)) model = null;
        return Glide.with(context).load(model).placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
    }

    public static void show(Context context, String url, ImageView img) {
        load(context, url).into(img);
    }

    public static void showCircle(Context context, String url, ImageView img) {
        load(context, url).circleCrop().into(img);
    }

    public static void showArc(Context context, String url, ImageView img, int radius) {
        // CenterCrop runs before rounding so the corners sit on the cropped image; Glide's
        // RoundedCorners needs a radius above zero, so 0 or negative becomes 1.
        load(context, url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(img);
    }

    public static void showArc(Context context, int resId, ImageView img, int radius) {
        load(context, resId).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(img);
    }

    /** 模糊效果：缩小后再放大显示 */
    public static void showBlue(Context context, String url, ImageView img) {
        // override(24) decodes a tiny 24 pixel image that the view then stretches, which produces
        // the blur.
        load(context, url).override(24).centerCrop().into(img);
    }
}
