/*
 * Loads images into views with Glide using a shared set of default request options. Each public
 * loader copies the defaults, adds center cropping, turns off animation and sets its own
 * placeholder and error drawable (generic, cover or head). It then hands off to loadInto, which
 * binds the request to the view.
 */
package com.galletia.zsread.utils;

import android.widget.ImageView;

import app.res.DrawableIds;
import app.res.DrawableRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 图片加载工具类
 */
public abstract class ImageLoader {
    public static final int placeholderRes = DrawableIds.draw_default;
    public static final int errorRes = placeholderRes;
    public static final int defaultHeadRes = DrawableRes.ic_def_head;
    /**
     * Built lazily by getDefaultOptions and null until the first call, so read it through that
     * method.
     */
    public static RequestOptions defaultOptions;

    public static void loadImage(String uri, ImageView imageView, int defaultResId) {
        // Cloned before changing so the shared defaults keep their own placeholder and error
        // settings for other callers.
        RequestOptions options = (RequestOptions) getDefaultOptions().clone();
        options = (RequestOptions) options.centerCrop();
        options = (RequestOptions) options.dontAnimate();
        // The same resource is the placeholder and the error drawable.
        options = (RequestOptions) options.placeholder(defaultResId);
        options = (RequestOptions) options.error(defaultResId);
        loadInto(uri, imageView, options);
    }

    public static void loadCover(String url, ImageView imageView) {
        int resId = DrawableRes.image_cover_default;
        RequestOptions options = (RequestOptions) getDefaultOptions().clone();
        options = (RequestOptions) options.centerCrop();
        options = (RequestOptions) options.dontAnimate();
        options = (RequestOptions) options.placeholder(resId);
        options = (RequestOptions) options.error(resId);
        loadInto(url, imageView, options);
    }

    public static void loadInto(Object model, ImageView view, RequestOptions options) {
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any
        // earlier request on that view, so a reused view does not show a stale image.
        Glide.with(view)
                .asDrawable()
                .load(model)
                .apply(options)
                .into(view);
    }

    public static void loadRoundedHead(String url, RoundedImageView imageView) {
        RequestOptions options = (RequestOptions) getDefaultOptions().clone();
        options = (RequestOptions) options.centerCrop();
        options = (RequestOptions) options.dontAnimate();
        options = (RequestOptions) options.placeholder(defaultHeadRes);
        options = (RequestOptions) options.error(defaultHeadRes);
        loadInto(url, imageView, options);
    }

    public static RequestOptions getDefaultOptions() {
        if (defaultOptions == null) {
            RequestOptions options = new RequestOptions();
            options = (RequestOptions) options.placeholder(placeholderRes);
            options = (RequestOptions) options.error(errorRes);
            // autoClone makes any later change to these options act on a copy, which keeps the
            // cached object unchanged even for callers that skip clone.
            options = (RequestOptions) options.autoClone();
            defaultOptions = options;
        }
        return defaultOptions;
    }
}
