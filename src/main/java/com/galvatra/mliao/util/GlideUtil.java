/*
 * Static image-loading helpers taking an ImageView, a URL and optional loading or error drawables;
 * every method body here is empty, so a call returns without changing the view.
 */
package com.galvatra.mliao.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GlideUtil {
    public static void fetchImage(ImageView imageView, String url) {
    }

    public static void fetchImageWithError(ImageView imageView, String url, Drawable error) {
    }

    public static void fetchImageWithLoad(ImageView imageView, String url, Drawable load) {
    }


    public static void fetchImageWithLoadAndError(ImageView imageView, String url, Drawable load, Drawable error) {
    }


    public static void fetchCircleImage(ImageView imageView, String url) {
    }

    public static void fetchCircleImage(ImageView imageView, String url, Drawable load) {
    }


}
