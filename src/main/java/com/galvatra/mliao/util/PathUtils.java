/*
 * Builds and creates the app's storage locations on external storage and turns URLs or paths into
 * local file names. Static fields initialize in source order at class load: BASE_URL gets its
 * Download root, BASE_FILE_DIRS is created, and the getDir-based directories are made then,
 * falling back to the app cache when external storage is not mounted. The path helpers join these
 * roots with the segment after the last slash of a URL or path, while createName builds random,
 * time-based file names and delete removes a tree recursively.
 */
package com.galvatra.mliao.util;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.ui.BaseApp;

import java.io.File;

/**
 * @Description 目录变量
 */
public class PathUtils {

    private static String BASE_URL = "";

    static {
        // This block must stay above BASE_PATH_IMG_ORIGINAL and BASE_PATH_IMG, since static
        // initializers run top to bottom and those fields would otherwise be built from the empty
        // string.
        BASE_URL = Environment.getExternalStorageDirectory() + "/Download/";
    }

    /**
     * 外部存储中的应用根目录
     */
    private static final String BASE_FILE_DIRS = Environment.getExternalStorageDirectory() + "/MChat/";


    static {
        File file = new File(BASE_FILE_DIRS);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private static final String BASE_PATH_IMG_ORIGINAL = mkdirs(new File(BASE_URL, "img/original")).getAbsolutePath() + "/";

    private static final String BASE_PATH_VOICE = BASE_URL + "voice/";

    /**
     * 临时图片地址
     */
    private static final String CAMERA_TEMP_PICTURE = "cameraTempPicture";
    /**
     * 消息视频、图片保存的路经
     */
    public static final String VIDEO_SAVE_DIR = getDir("video"); //视频

    /**
     * Like every getDir field, this is computed once at class load and is null if the directory
     * could not be created then.
     */
    public static final String PHOTO_SAVE_DIR = getDir("photo"); //图片
    private static final String BASE_PATH_IMG = BASE_URL + "img/";
    /**
     * apk保存的路经
     */
    public static final String UPGRADE_SAVE_DIR = getDir("upgrade");

    /**
     * 入侵者信息图片 保存的路经
     */
    public static final String INTRUSION_SAVE_DIR = getDir("intrusion");
    /**
     * 离线消息相关目录
     */
    public static final String OFFLINE_MSG_TIME = getDir("offine");

    private static File mkdirs(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String createName() {
        // Math.random() is in [0, 1), so p rounds to a value from 1 to 99999; %05d pads it to five
        // digits, e.g. 42 becomes "00042", appended after the current Unix time in seconds.
        int p = (int) Math.round(Math.random() * 99998d + 1);
        StringBuilder builder = new StringBuilder(19);
        builder.append(System.currentTimeMillis() / 1000).append(String.format("%05d", p));
        return builder.toString();

    }

    public static String createName(boolean isGif) {
        int p = (int) Math.round(Math.random() * 99998d + 1);
        StringBuilder builder = new StringBuilder(19);
        builder.append(System.currentTimeMillis() / 1000).append(String.format("%05d", p)).append(".gif");
        return builder.toString();

    }

    public static String getImgPath(String url) {
        mkdirs(new File(BASE_PATH_IMG));
        // With no slash, lastIndexOf returns -1 and the whole url becomes the name; e.g.
        // "a/b/c.jpg" maps to the img directory plus "c.jpg". url must be non-null.
        int slashIndex = url.lastIndexOf("/");
        String name = url.substring(slashIndex + 1, url.length());
        StringBuilder builder = new StringBuilder(BASE_PATH_IMG).append(name);
        return builder.toString();
    }

    public static String getVoicePath(String url) {
        // Unlike getImgPath, an empty or null url yields "" instead of a path.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        mkdirs(new File(BASE_PATH_VOICE));
        int slashIndex = url.lastIndexOf("/");
        String name = url.substring(slashIndex + 1, url.length());
        StringBuilder builder = new StringBuilder(BASE_PATH_VOICE).append(name);
        return builder.toString();
    }

    /**
     * Children are deleted before their directory because File.delete removes only empty
     * directories; a null from listFiles is handled like an empty folder.
     */
    public static void delete(File root) {
        if (root.exists()) {
            if (root.isFile()) {
                root.delete();
            } else if (root.isDirectory()) {
                File files[] = root.listFiles();
                if (files == null || files.length == 0) {
                    root.delete();
                } else {
                    for (int i = 0; i < files.length; i++) {
                        delete(files[i]);
                    }
                    root.delete();
                }
            }
        }
    }

    public static String getCameraTempPicture() {
        // No directory is created here; the name is appended straight to the Download root.
        StringBuilder builder = new StringBuilder(BASE_URL).append(CAMERA_TEMP_PICTURE);
        return builder.toString();
    }

    public static String getFilePath(String fileName) {
        StringBuilder builder = new StringBuilder(BASE_FILE_DIRS).append(fileName);
        return builder.toString();
    }


    /**
     * 上传文件返回路径拼接
     *
     * @param fileName
     * @return
     */
    public static String getUpFileUrl(String fileName) {
        // The file name is appended without adding a separator, so the host value must supply any
        // slash.
        return HostManager.getInstance().getFileHost() + fileName;
    }

    public static String getFileName(String fileUrl) {
        return TextUtils.isEmpty(fileUrl) ? null : fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
    }

    /**
     * 从已获取的本地路径获取文件名
     *
     * @param localFilePath
     * @return
     */
    public static String localPathNameSubstring(@NonNull String localFilePath) {
        return TextUtils.isEmpty(localFilePath) ? null : localFilePath.substring(localFilePath.lastIndexOf("/") + 1, localFilePath.length());
    }

    /**
     * 从已获取的url（有可能链接后带了文件大小等）路径获取文件名
     *
     * @param url
     * @return
     */
    public static String urlNameSubstring(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // The first "?" marks the end of the name. Example: "x/y/a.png?size=10" cuts at index
            // 9, the last slash before it is at 3, and "a.png" is returned.
            int lastIndexOf = url.indexOf("?");
            if (lastIndexOf == -1) {
                lastIndexOf = url.length();
            }
            return url.substring(url.lastIndexOf("/", lastIndexOf) + 1, lastIndexOf);
        }

    }

    /**
     * 获取根目录路径
     *
     * @param childFileName 子文件、文件夹 名
     * @return 得到一个文件夹路径 有可能空
     */
    public static String getDir(String childFileName) {
        StringBuilder sb = new StringBuilder();
        if (isSDCardAvailable()) {
            sb.append(getExternalStoragePath());
        } else {
            sb.append(getCachePath());
        }
        sb.append(childFileName);
        String path = sb.toString();
        // A failed mkdirs turns the whole result into null, so callers of getDir and its static
        // fields must allow null.
        if (!createDirs(path)) path = null;
        return path;
    }

    /**
     * 根据路径建目录文件夹
     *
     * @param path 路经
     * @return 是否建立成功
     */
    public static boolean createDirs(String path) {
        File file = new File(path);
        // A plain file at the path makes mkdirs fail, so this returns false and getDir returns
        // null.
        if (file.exists() && file.isDirectory()) return true;
        return file.mkdirs();
    }

    /**
     * 获取sd卡公有目录
     *
     * @return
     */
    public static String getExternalStoragePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator);
        sb.append("MChat");
        sb.append(File.separator);
        return sb.toString();
    }

    /**
     * 获取内部存储根目录
     *
     * @return
     */
    public static String getCachePath() {
        final File adminCacheDir = BaseApp.getInstance().getCacheDir();
        if (adminCacheDir == null) return null;
        return adminCacheDir.getAbsolutePath() + "/";
    }


    /**
     * 检查 sd卡 是否可读写
     *
     * @return
     */
    public static boolean isSDCardAvailable() {
        // MEDIA_MOUNTED means external storage is present with read and write access.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
