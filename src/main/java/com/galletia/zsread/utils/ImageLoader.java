package com.galletia.zsread.utils;

import android.widget.ImageView;

import app.res.DrawableIds;
import app.res.DrawableRes;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 图片加载工具类
 */
public abstract class ImageLoader {
    /**
     * errorRes is the same drawable as placeholderRes.
     */
    public static final int placeholderRes = DrawableIds.draw_default;
    public static final int errorRes = placeholderRes;
    public static final int defaultHeadRes = DrawableRes.ic_def_head;
    /**
     * Built once on first use and kept; loaders call clone() on it instead of chaining onto it
     * directly.
     */
    public static q1.g_2 defaultOptions;

    public static void loadImage(String uri, ImageView imageView, int defaultResId) {
        q1.g_2 options = (q1.g_2) getDefaultOptions().clone();
        options = (q1.g_2) options.f();
        options = (q1.g_2) options.b();
        // The same resource is passed to both m and g.
        options = (q1.g_2) options.m(defaultResId);
        options = (q1.g_2) options.g(defaultResId);
        loadInto(uri, imageView, options);
    }

    public static void loadCover(String url, ImageView imageView) {
        int resId = DrawableRes.image_cover_default;
        q1.g_2 options = (q1.g_2) getDefaultOptions().clone();
        options = (q1.g_2) options.f();
        options = (q1.g_2) options.b();
        options = (q1.g_2) options.m(resId);
        options = (q1.g_2) options.g(resId);
        loadInto(url, imageView, options);
    }

    public static void loadInto(Object model, ImageView view, q1.g_2 options) {
        // Glide.with(view) ties the request to the lifecycle around that view.
        Glide.with(view)
                .i()
                .H(model)
                .a(options)
                .E(view);
    }

    /**
     * Same chain as loadImage, with defaultHeadRes as the resource.
     */
    public static void loadRoundedHead(String url, RoundedImageView imageView) {
        q1.g_2 options = (q1.g_2) getDefaultOptions().clone();
        options = (q1.g_2) options.f();
        options = (q1.g_2) options.b();
        options = (q1.g_2) options.m(defaultHeadRes);
        options = (q1.g_2) options.g(defaultHeadRes);
        loadInto(url, imageView, options);
    }

    public static q1.g_2 getDefaultOptions() {
        if (defaultOptions == null) {
            q1.g_2 options = new q1.g_2();
            options = (q1.g_2) options.m(placeholderRes);
            options = (q1.g_2) options.g(errorRes);
            options.p = true;
            defaultOptions = options;
        }
        return defaultOptions;
    }
}
