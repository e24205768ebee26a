/*
 * Turns a local image into a saved original and thumbnail, recording their sizes in an ImgModel
 * whose getOriginal and getThumbnail supply the target paths. Each step decodes a size-limited
 * bitmap through ImageUtils, writes it as JPEG with saveBitmap, and recycles it before the next
 * decode. GIF sources are copied byte for byte instead, and camera images build the thumbnail by
 * scaling the saved original. A null result means the path was empty or a required decode or write
 * failed.
 */
package com.galvatra.mliao.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.model.ImgModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageSaveUtils {
    private static final String TAG = "ImageSaveUtils";
    /**
     * Bounds passed to ImageUtils.compressedPicture for the original; the thumbnail uses 200 for
     * both bounds.
     */
    private static final int ORIGINAL_VERTICAL_WIDTH = 640;//压缩原图后的大小
    private static final int ORIGINAL_HORIZONTAL_WIDTH = 800;//压缩原图后的大小
    private static final int THUMBNAIL_HORIZONTAL_WIDTH = 200;//缩略图宽度
    private static final int THUMBNAIL_VERTICAL_WIDTH = 200;//缩略图宽度

    /**
     * 保存图片,原图,以及图片缩略图
     *
     * @param imgPath 图片本地路径
     */
    public static ImgModel saveImage(String imgPath) throws Exception {
        if (TextUtils.isEmpty(imgPath)) {
            BLog.i(TAG, "图片地址为空");
            return null;
        }
        ImgModel bean = new ImgModel();

        // A failed decode returns null before anything is written.
        Bitmap bitmap = ImageUtils.compressedPicture(imgPath, ORIGINAL_VERTICAL_WIDTH, ORIGINAL_HORIZONTAL_WIDTH);
        if (bitmap == null) {
            BLog.i(TAG, "原图获取失败");
            return null;
        }
        // Matches .gif anywhere in the path and case-sensitively, so x.GIF takes the JPEG branch.
        if (imgPath.contains(".gif")) {
            // The file is copied unchanged so the animation survives; the thumbnail shares its
            // path and reports half the decoded size, e.g. a 640x480 decode gives 320x240.
            if (!saveGifFile(imgPath, bean.getOriginal())) {
                bitmap.recycle();
                return null;
            }
            bean.setThuWidth(bitmap.getWidth() / 2);
            bean.setThuHeight(bitmap.getHeight() / 2);
            bean.setThumbnail(bean.getOriginal());
            bitmap.recycle();
            return bean;
        }
        if (!saveBitmap(bitmap, bean.getOriginal())) {
            bitmap.recycle();
            return null;
        }

        // Recycling before the second decode frees the first bitmap's pixels, so both are not held
        // at once.
        bitmap.recycle();

        bitmap = ImageUtils.compressedPicture(imgPath, THUMBNAIL_HORIZONTAL_WIDTH, THUMBNAIL_VERTICAL_WIDTH);
        if (bitmap == null) {
            BLog.i(TAG, "缩略图获取失败");
            return null;
        }
        bean.setThuWidth(bitmap.getWidth());
        bean.setThuHeight(bitmap.getHeight());
        // The thumbnail write result is ignored, so the model is returned even if that file was
        // not saved.
        saveBitmap(bitmap, bean.getThumbnail());

        bitmap.recycle();

        return bean;
    }

    public static ImgModel saveCameraImage(String imgPath) throws Exception {
        if (TextUtils.isEmpty(imgPath)) {
            BLog.i(TAG, "图片地址为空");
            return null;
        }
        ImgModel bean = new ImgModel();
        Bitmap bitmap = ImageUtils.compressedPicture(imgPath, ORIGINAL_VERTICAL_WIDTH, ORIGINAL_HORIZONTAL_WIDTH);
        if (bitmap == null) {
            BLog.i(TAG, "原图获取失败");
            return null;
        }
        // The write result is ignored; the original is then reread from disk to size the
        // thumbnail.
        saveBitmap(bitmap, bean.getOriginal());
        String originPath = bean.getOriginal();
        bitmap.recycle();

        int[] wh = ImageUtils.getImageWidthHeight(originPath);
        // wh holds the saved file's width then height; thumbnailLength comes from
        // ImageUtils.getCompressionLength for a 200 bound and fills the side not fixed at 200.
        int thumbnailLength = ImageUtils.getCompressionLength(wh[0], wh[1], THUMBNAIL_HORIZONTAL_WIDTH);


        // A wider-than-tall image gets width 200 and height thumbnailLength; square or taller
        // images get height 200 and width thumbnailLength.
        if (wh[0] > wh[1]) {
            bitmap = Bitmap.createScaledBitmap(ImageUtils.getBitmap(originPath), THUMBNAIL_VERTICAL_WIDTH, thumbnailLength, true);
        } else {
            bitmap = Bitmap.createScaledBitmap(ImageUtils.getBitmap(originPath), thumbnailLength, THUMBNAIL_VERTICAL_WIDTH, true);
        }
        if (bitmap == null) {
            BLog.i(TAG, "缩略图获取失败");
            return null;
        }
        bean.setThuWidth(bitmap.getWidth());
        bean.setThuHeight(bitmap.getHeight());
        saveBitmap(bitmap, bean.getThumbnail());

        bitmap.recycle();

        return bean;
    }

    /**
     * 保存图片到指定路径
     *
     * @param bitmap 图片数据
     * @param path   . 图片保存的地址
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {

        // A null bitmap returns false without touching the file.
        boolean flag = false;
        if (bitmap != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                if (!file.createNewFile())
                    Log.i(TAG, "创建文件失败:" + path);
                out = new FileOutputStream(file);
                // The compress result is not checked, so true means only that no IOException
                // occurred.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                BLog.i(TAG, "图片已经保存:" + path);
                flag = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 保存 Gif 文件
     *
     * @param oldPath 需要保存的图片地址
     * @param newPath 保存后的图片地址
     */
    public static boolean saveGifFile(String oldPath, String newPath) {
        boolean flag = false;

        // Returns true only when the source exists and the whole copy completes.
        File file = new File(newPath);
        if (file.exists()) {
            file.delete();
        }
        try {
            // If the source is missing, the newly created empty target stays in place and the
            // result is false.
            if (!file.createNewFile()) {
                Log.i(TAG, "创建文件失败:" + oldPath);
            } else {
                int bytesum = 0;
                int byteread = 0;
                File oldfile = new File(oldPath);
                if (oldfile.exists()) {
                    InputStream inStream = new FileInputStream(oldPath); //读入原文件
                    try {
                        FileOutputStream fs = new FileOutputStream(newPath);
                        try {
                            // Copies in 1444-byte chunks; opening the output stream truncates the
                            // file just created.
                            byte[] buffer = new byte[1444];
                            while ((byteread = inStream.read(buffer)) != -1) {
                                bytesum += byteread; //字节数 文件大小
                                fs.write(buffer, 0, byteread);
                            }
                        } finally {
                            fs.close();
                        }
                    } finally {
                        inStream.close();
                    }
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 判断文件是否存在
     *
     * @param savePath 文件地址
     */
    public static boolean isExists(String savePath) {
        // A null path makes the File constructor throw NullPointerException.
        File f = new File(savePath);
        return f.exists();
    }

}
