package com.galvatra.mliao.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, scaling and rotating pictures for chat images, thumbnails and backgrounds.
 */
public class ImageUtils {

    /**
     * Block size of the mosaic that mosaic draws over burn-after-reading thumbnails.
     */
    private static final int MOSAIC_BLOCKS = 12;

    /**
     * Decodes a picture, upright according to its EXIF orientation, no wider than verticalWidth
     * when it is portrait (or square) and no wider than horizontalWidth when it is landscape. A
     * 3000x4000 photo with (640, 800) gives 640x853; a 4000x3000 one gives 800x600. Smaller
     * pictures keep their size. Returns null when the file cannot be decoded.
     */
    public static Bitmap compressedPicture(String path, int verticalWidth, int horizontalWidth) {
        int[] wh = getImageWidthHeight(path);
        int degree = readDegree(path);
        int w = wh[0];
        int h = wh[1];
        if (w <= 0 || h <= 0) {
            return null;
        }
        if (degree == 90 || degree == 270) {
            int t = w;
            w = h;
            h = t;
        }
        int maxWidth = h >= w ? verticalWidth : horizontalWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(w, h, maxWidth, 1);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = getRotatedBitmap(bitmap, degree);
        return scaleToWidth(bitmap, maxWidth);
    }

    /**
     * {width, height} of the stored picture without decoding it; {0, 0} when unreadable.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Length of the shorter side once the longer side is scaled to target, never below 1:
     * (1000, 500, 200) gives 100, (500, 1000, 200) gives 100.
     */
    public static int getCompressionLength(int width, int height, int target) {
        int longer = Math.max(width, height);
        int shorter = Math.min(width, height);
        if (longer <= 0) {
            return target;
        }
        return Math.max(1, Math.round(shorter * (float) target / longer));
    }

    /**
     * Decodes the whole picture at full size.
     */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes a picture with a power-of-two sample size so that it is not much larger than
     * maxWidth x maxHeight (used before QR decoding, where full size is not needed).
     */
    public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
        int[] wh = getImageWidthHeight(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(wh[0], wh[1], maxWidth, maxHeight);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A picture file as a drawable, e.g. a chat background; null when it cannot be decoded.
     */
    public static Drawable decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }

    /**
     * The bitmap turned clockwise by degrees; 0 (or a null bitmap) returns it unchanged.
     */
    public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Like compressedPicture, for a picture behind a content Uri (the album). Returns null when
     * the Uri cannot be read.
     */
    public static Bitmap ratio(ContentResolver resolver, Uri uri, int verticalWidth, int horizontalWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (!decodeUri(resolver, uri, bounds)) {
            return null;
        }
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }
        int degree = readDegree(resolver, uri);
        if (degree == 90 || degree == 270) {
            int t = w;
            w = h;
            h = t;
        }
        int maxWidth = h >= w ? verticalWidth : horizontalWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(w, h, maxWidth, 1);
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap == null ? null : scaleToWidth(getRotatedBitmap(bitmap, degree), maxWidth);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The stored picture decoded and turned upright according to its EXIF orientation.
     */
    public static Bitmap getImgOriginal(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return getRotatedBitmap(bitmap, readDegree(path));
    }

    /**
     * A mosaic copy of the bitmap: it is cut into about 12 blocks along the shorter side and each
     * block is filled with the colour at its centre, so the content cannot be made out.
     */
    public static Bitmap mosaic(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int block = Math.max(1, Math.min(width, height) / MOSAIC_BLOCKS);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        Rect rect = new Rect();
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                int cx = Math.min(left + block / 2, width - 1);
                int cy = Math.min(top + block / 2, height - 1);
                paint.setColor(bitmap.getPixel(cx, cy));
                rect.set(left, top, Math.min(left + block, width), Math.min(top + block, height));
                canvas.drawRect(rect, paint);
            }
        }
        return out;
    }

    private static Bitmap scaleToWidth(Bitmap bitmap, int maxWidth) {
        if (maxWidth <= 0 || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) maxWidth / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Largest power of two that keeps the decoded picture at least maxWidth wide and maxHeight
     * high, so any later scaling only shrinks.
     */
    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static int readDegree(String path) {
        try {
            return degreeOf(new ExifInterface(path));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static int degreeOf(ExifInterface exif) {
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private static int readDegree(ContentResolver resolver, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return 0;
            }
            return degreeOf(new ExifInterface(in));
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            close(in);
        }
    }

    private static boolean decodeUri(ContentResolver resolver, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
