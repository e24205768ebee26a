/*
 * Static data-binding adapters that turn layout attributes into view visibility or image loads,
 * with every image fetch handed to GlideUtil. Data binding picks the adapter whose attribute set
 * matches the layout, so "imageUrl" alone, with "load", with "error" or with both each reach a
 * different fetch method.
 */
package com.galvatra.mliao.binding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galvatra.mliao.util.GlideUtil;

public class BindingAdapters {

    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {

        // True maps to VISIBLE and false to GONE, so a hidden view gives up its layout space
        // rather than only becoming invisible.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("imageUrl")
    public static void bindImage(ImageView imageView, String url) {
        // A null or empty url skips the load, so the view keeps whatever image it already shows.
        if (!TextUtils.isEmpty(url)) {
            GlideUtil.fetchImage(imageView, url);
        }
    }

    @BindingAdapter("headerImg")
    public static void bindCircleImage(ImageView imageView, String url) {
        // No emptiness check happens here, so GlideUtil receives the url as given, null included.
        GlideUtil.fetchCircleImage(imageView, url);
    }

    @BindingAdapter({ "headerImg", "load" })
    public static void bindCircleImage(ImageView imageView, String url, Drawable load) {
        GlideUtil.fetchCircleImage(imageView, url, load);
    }


    @BindingAdapter({ "imageUrl", "load" })
    public static void bindImageWithLoad(ImageView imageView, String url, Drawable load) {
        // The url reaches GlideUtil without the emptiness check used by the plain and error-only
        // adapters.
        GlideUtil.fetchImageWithLoad(imageView, url, load);
    }

    @BindingAdapter({ "imageUrl", "error" })
    public static void bindImageWithError(ImageView imageView, String url, Drawable error) {
        if (!TextUtils.isEmpty(url)) {
            GlideUtil.fetchImageWithError(imageView, url, error);
        }
    }

    @BindingAdapter({ "imageUrl", "load", "error" })
    public static void bindImageWithLoadAndError(ImageView imageView, String url, Drawable load,
            Drawable error) {
        GlideUtil.fetchImageWithLoadAndError(imageView, url, load, error);
    }

}
