/*
 * Binding adapters that load images into ImageViews with Glide: thumbnail and original URLs,
 * avatars with fallback heads, and chat or intrusion images found through a record. For a record,
 * a stored local path is loaded directly. Otherwise the remote URL is downloaded on the AsyncTask
 * thread pool through Retrofit and AES-decrypted when the message carries a key. The bytes are
 * handed to the main-thread HANDLER for display and saved under an MD5-of-URL file name, whose
 * path is written back to the record. Static drawables and RequestOptions are shared by every
 * call, and BOUND_MSG_IDS ties a view to its last message id so a late thumbnail is not shown on a
 * rebound view.
 */
package com.galvatra.mliao.mvvm;

import android.app.Activity;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.IntrusionModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.util.FileUtils;
import com.galvatra.mliao.util.MD5Utils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.util.encrypt.AesUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImgBindingAdapter {
    /**
     * Loaded once from application resources at class initialisation, and the same instances are
     * set on every view. DRAWABLE_LOADING is shown while a download runs and DRAWABLE_INVALID
     * after a 404. DRAWABLE_ERR covers a missing record, a record with no image, any other status
     * and any exception.
     */
    private static final Drawable DRAWABLE_LOADING = BaseApp.getInstance().getResources().getDrawable(R.drawable.bx_default);
    private static final Drawable DRAWABLE_ERR = BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_img_loading);
    private static final Drawable DRAWABLE_INVALID = BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_invalid);
    /**
     * Handler on the main looper; worker tasks post every view update through it, since views are
     * touched only on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The message id each view was last bound to, read on the main thread before a downloaded
     * thumbnail is shown.
     */
    private static final Map<View, Long> BOUND_MSG_IDS = new WeakHashMap<>();
    /**
     * Thumbnails keep the memory cache, store the decoded resource on disk, and use bx_default as
     * placeholder and error image.
     */
    private static final RequestOptions OPTIONS_THUMBNAIL = new RequestOptions()
            .placeholder(R.drawable.bx_default)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(R.drawable.bx_default);
    /**
     * Originals skip the memory cache and cache only the raw source data on disk.
     */
    private static final RequestOptions OPTIONS_ORIGINAL = new RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA);
    /**
     * Avatars are centre-cropped to 150x150. Callers clone these options before adding their own
     * error and placeholder, so the shared instance is left unchanged.
     */
    private static final RequestOptions OPTIONS_THUMBNAIL_HEAD = new RequestOptions()
            .skipMemoryCache(false)
            .centerCrop()  // 中心裁剪
            .override(150, 150)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    private static final RequestOptions OPTIONS_ORIGINAL_HEAD = new RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA);

    /**
     * Loads unless the view's context is an Activity for which AppUtils.isDestroy returns true; a
     * null or non-Activity context still loads. Both listener callbacks return false, so Glide
     * carries on with its normal result and error-drawable handling.
     */
    @BindingAdapter("thumbnail")
    public static void loadThumbnail(View imageView, String thumbnail) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            Glide.with(imageView)
                    .load(thumbnail)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .apply(OPTIONS_THUMBNAIL)
                    .into(((ImageView) imageView));
        }
    }

    /**
     * Shows a message's thumbnail by msgId. A stored thumbnail path is loaded directly, a thumbUrl
     * is downloaded in the background, and a missing record or one with neither value shows
     * DRAWABLE_ERR. Exceptions on the calling thread are swallowed, leaving the view as it was.
     */
    @BindingAdapter("msgThumb")
    public static void loadMsgThumb(View imageView, long msgId) {
        try {
            // Recorded before the type check, so the latest binding is always the one the download
            // callback compares against. WeakHashMap keys do not keep the view alive.
            BOUND_MSG_IDS.put(imageView, msgId);
            if (!(imageView instanceof ImageView)) {
                return;
            }
            Context context = imageView.getContext();
            if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy(((Activity) context))) {
                // The lookup runs on the calling thread; the returned model is captured by the
                // background task and updated there.
                MessageModel model = MessageSql.queryFromId(msgId);
                if (model == null) {
                    ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
                } else if (!TextUtils.isEmpty(model.getThumbnail())) {
                    Glide.with(imageView)
                            .load(model.getThumbnail())
                            .apply(OPTIONS_THUMBNAIL)
                            .into(((ImageView) imageView));
                } else if (!TextUtils.isEmpty(model.getThumbUrl())) {
                    ((ImageView) imageView).setImageDrawable(DRAWABLE_LOADING);
                    // DRAWABLE_LOADING is shown first, then the request runs synchronously on a
                    // pool thread. Statuses 200 and 404 return with their own result. Any other
                    // status, or an exception from the request, the body read or decryption, falls
                    // through to the DRAWABLE_ERR post at the end.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        try {
                            Response<ResponseBody> response = RetrofitConfig.fileService().newDownFile(model.getThumbUrl()).execute();
                            int code = response.code();
                            switch (code) {
                                case 200:
                                    byte[] content;
                                    // With an empty aesKey the body is used as is. Otherwise the
                                    // key string's bytes build the AES key that decrypts the body,
                                    // before both display and saving.
                                    if (TextUtils.isEmpty(model.getAesKey())) {
                                        content = response.body().bytes();
                                    } else {
                                        content = AesUtils.decryptAES(response.body().bytes(),
                                                AesUtils.generateAESKey(model.getAesKey().getBytes()));
                                    }
                                    // Shown only if the context is a live Activity and the view is
                                    // still bound to this msgId. Example: if the view was rebound
                                    // to id 42 while this task fetched id 17, the id-17 image is
                                    // dropped.
                                    HANDLER.post(() -> {
                                        if (imageView.getContext() instanceof Activity) {
                                            Activity activity = ((Activity) imageView.getContext());
                                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                                                    && Long.valueOf(msgId).equals(BOUND_MSG_IDS.get(imageView)))
                                                Glide.with(imageView)
                                                        .load(content)
                                                        .apply(OPTIONS_THUMBNAIL)
                                                        .into(((ImageView) imageView));
                                        }
                                    });
                                    // Saving runs on the worker after the post, independently of
                                    // display. The file name is the MD5 of thumbUrl, so one URL
                                    // always maps to one path. On success the path goes into the
                                    // thumbnail field that the direct-load branch checks and
                                    // update() is called; a failure is only logged.
                                    try {
                                        String savePath = PathUtils.getImgPath(MD5Utils.getMD5(model.getThumbUrl()));
                                        if (FileUtils.saveFile(savePath, content)) {
                                            model.setThumbnail(savePath);
                                            model.update();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                // 404 shows DRAWABLE_INVALID instead of the generic error and
                                // returns, skipping the error post below.
                                case 404:
                                    HANDLER.post(() -> {
                                        if (imageView.getContext() instanceof Activity) {
                                            Activity activity = ((Activity) imageView.getContext());
                                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                                ((ImageView) imageView).setImageDrawable(DRAWABLE_INVALID);
                                        }
                                    });
                                    return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HANDLER.post(() -> {
                            if (imageView.getContext() instanceof Activity) {
                                Activity activity = ((Activity) imageView.getContext());
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                    ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
                            }
                        });
                    });
                } else {
                    // Like every posted update here, this applies only while the view's context is
                    // an Activity that is neither finishing nor destroyed; any other context
                    // leaves the view unchanged.
                    HANDLER.post(() -> {
                        if (imageView.getContext() instanceof Activity) {
                            Activity activity = ((Activity) imageView.getContext());
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as loadMsgThumb for the full image, keyed on original and originalUrl. The posted
     * result is shown without comparing msgId with BOUND_MSG_IDS.
     */
    @BindingAdapter("msgOriginal")
    public static void loadMsgOriginal(View imageView, long msgId) {
        try {
            if (!(imageView instanceof ImageView)) {
                return;
            }
            Context context = imageView.getContext();
            if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
                MessageModel model = MessageSql.queryFromId(msgId);
                if (model == null) {
                    ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
                } else if (!TextUtils.isEmpty(model.getOriginal())) {
                    // Only the last load() model in a Glide builder is used, so the stored
                    // original is requested. The local thumbnail, or thumbUrl when none is stored,
                    // serves as a thumbnail request until the original is ready.
                    Glide.with(imageView)
                            .load("")
                            .load(model.getOriginal())
                            .thumbnail(Glide.with(imageView).load(TextUtils.isEmpty(model.getThumbnail()) ? model.getThumbUrl() : model.getThumbnail()).apply(OPTIONS_THUMBNAIL))
                            .apply(OPTIONS_ORIGINAL)
                            .into(((ImageView) imageView));
                } else if (!TextUtils.isEmpty(model.getOriginalUrl())) {
                    // The thumbnail is put into the view right away, so something is visible while
                    // the original downloads.
                    Glide.with(imageView)
                            .load(TextUtils.isEmpty(model.getThumbnail()) ? model.getThumbUrl() : model.getThumbnail())
                            .apply(OPTIONS_THUMBNAIL)
                            .into(((ImageView) imageView));
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        try {
                            Response<ResponseBody> response = RetrofitConfig.fileService().newDownFile(model.getOriginalUrl()).execute();
                            int code = response.code();
                            // Once the response arrives, any Glide request on the view, such as
                            // the thumbnail load above, is cleared before a result is posted, so
                            // it cannot overwrite that result later.
                            Glide.with(imageView).clear(imageView);
                            switch (code) {
                                case 200:
                                    byte[] content;
                                    if (TextUtils.isEmpty(model.getAesKey())) {
                                        content = response.body().bytes();
                                    } else {
                                        content = AesUtils.decryptAES(response.body().bytes(),
                                                AesUtils.generateAESKey(model.getAesKey().getBytes()));
                                    }
                                    // Returns early only for an Activity context for which
                                    // AppUtils.isDestroy is true; a non-Activity context still
                                    // gets the image here. The full bytes are loaded with
                                    // OPTIONS_THUMBNAIL.
                                    HANDLER.post(() -> {
                                        if (imageView == null || !(imageView instanceof ImageView)) {
                                            return;
                                        }
                                        Context imgObj = imageView.getContext();
                                        if (imgObj != null && (imgObj instanceof Activity)) {
                                            if (AppUtils.isDestroy((Activity) imgObj)) {
                                                return;
                                            }
                                        }
                                        Glide.with(imageView)
                                                .load(content)
                                                .apply(OPTIONS_THUMBNAIL)
                                                .into(((ImageView) imageView));
                                    });
                                    // Saved under the MD5 of originalUrl, and the path is written
                                    // to the original field that the stored-original branch
                                    // checks.
                                    try {
                                        String savePath = PathUtils.getImgPath(MD5Utils.getMD5(model.getOriginalUrl()));
                                        if (FileUtils.saveFile(savePath, content)) {
                                            model.setOriginal(savePath);
                                            model.update();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                case 404:
                                    HANDLER.post(() -> {
                                        if (imageView.getContext() instanceof Activity) {
                                            Activity activity = ((Activity) imageView.getContext());
                                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                                ((ImageView) imageView).setImageDrawable(DRAWABLE_INVALID);
                                        }
                                    });
                                    return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached on a status other than 200 or 404, or after an exception; the
                        // view's request is cleared before DRAWABLE_ERR is posted.
                        Glide.with(imageView).clear(imageView);
                        HANDLER.post(() -> {
                            if (imageView.getContext() instanceof Activity) {
                                Activity activity = ((Activity) imageView.getContext());
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                    ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
                            }
                        });
                    });
                } else {
                    HANDLER.post(() -> {
                        if (imageView.getContext() instanceof Activity) {
                            Activity activity = ((Activity) imageView.getContext());
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The original is requested with OPTIONS_ORIGINAL, and the thumbnail runs as a Glide thumbnail
     * request with memory and resource caching.
     */
    @BindingAdapter({"thumbnail", "original"})
    public static void loadOriginal(View imageView, String thumbnail, String original) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            Glide.with(imageView)
                    .load(original)
                    .thumbnail(Glide.with(imageView).load(thumbnail).apply(OPTIONS_THUMBNAIL))
                    .apply(OPTIONS_ORIGINAL)
                    .into(((ImageView) imageView));
        }
    }

    /**
     * A head is generated from text and bgColor only when bgColor is non-empty. Otherwise the
     * fallback is null and loadHeadThumb keeps what the view already shows.
     */
    @BindingAdapter({"headUrl", "text", "bgColor"})
    public static void loadHead(View imageView, String headUrl, String text, String bgColor) {
        Drawable defaultHead = null;
        if (!TextUtils.isEmpty(bgColor)) {
            defaultHead = UserInfoUtils.getHeadDrawable(BaseApp.getInstance(), text, bgColor);
        }
        loadHeadThumb(imageView, headUrl, defaultHead);
    }

    /**
     * Not a binding adapter; uses the group head drawable as the fallback.
     */
    public static void loadHead(View imageView, String headUrl) {
        Drawable defaultHead = BaseApp.getInstance().getResources().getDrawable(R.drawable.ic_group_head);
        loadHeadThumb(imageView, headUrl, defaultHead);
    }

    /**
     * A null user does nothing. The fallback head is built from the whole UserModel and passed to
     * loadHeadThumbEx.
     */
    @BindingAdapter("userHead")
    public static void loadUserHeadEx(View imageView, UserModel userHead) {
        if (!(imageView instanceof ImageView) || userHead == null) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            loadHeadThumbEx(imageView, userHead.getHead(), UserInfoUtils.getHeadDrawable(imageView.getContext(), userHead));
        }
    }

    /**
     * Unlike loadHeadThumb, an empty thumbnail still goes through Glide, so defaultHead reaches
     * the view only as the placeholder or error image.
     */
    @BindingAdapter({"thumbnail", "defaultHead"})
    public static void loadHeadThumbEx(View imageView, String thumbnail, Drawable defaultHead) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            Glide.with(imageView)
                    .load(thumbnail)
                    .apply(OPTIONS_THUMBNAIL_HEAD.clone().error(defaultHead).placeholder(defaultHead))
                    .into(((ImageView) imageView));
        }
    }

    @BindingAdapter("userHead")
    public static void loadUserHead(View imageView, UserModel userHead) {
        if (!(imageView instanceof ImageView) || userHead == null) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            loadHeadThumb(imageView, userHead.getHead(), UserInfoUtils.getHeadDrawable(imageView.getContext(), userHead));
        }
    }

    /**
     * An empty thumbnail sets the fallback directly; with no fallback the view is left unchanged.
     */
    @BindingAdapter({"thumbnail", "defaultHead"})
    public static void loadHeadThumb(View imageView, String thumbnail, Drawable defaultHead) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            if (TextUtils.isEmpty(thumbnail)) {
                if (defaultHead != null) {
                    ((ImageView) imageView).setImageDrawable(defaultHead);
                }
            } else {
                // Without a fallback, the view's current drawable becomes placeholder and error
                // image, so the previous avatar stays during loading and after a failure.
                if (defaultHead == null) {
                    defaultHead = ((ImageView) imageView).getDrawable();
                }
                Glide.with(imageView)
                        .load(thumbnail)
                        .apply(OPTIONS_THUMBNAIL_HEAD.clone().error(defaultHead).placeholder(defaultHead))
                        .into(((ImageView) imageView));
            }
        }
    }

    /**
     * One RequestManager issues both requests. The thumbnail uses bx_default options, while
     * defaultHead is the placeholder and error image of the original.
     */
    @BindingAdapter({"thumbnail", "original", "defaultHead"})
    public static void loadHeadOriginal(View imageView, String thumbnail, String original, Drawable defaultHead) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            RequestManager manager = Glide.with(imageView);
            RequestBuilder<Drawable> thumb = manager
                    .load(thumbnail)
                    .apply(OPTIONS_THUMBNAIL);
            manager.load(original)
                    .thumbnail(thumb)
                    .apply(OPTIONS_ORIGINAL_HEAD.clone().error(defaultHead).placeholder(defaultHead))
                    .into(((ImageView) imageView));
        }
    }

    /**
     * Not a binding adapter; each call builds new options that skip the memory cache and use the
     * moment background as placeholder and error image.
     */
    public static void loadMomentBg(View imageView, String bg) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            RequestOptions bgOptions = new RequestOptions()
                    .skipMemoryCache(true)
                    .error(R.mipmap.ic_moment_background)
                    .placeholder(R.mipmap.ic_moment_background)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            Glide.with(imageView)
                    .load(bg)
                    .apply(bgOptions)
                    .into(((ImageView) imageView));
        }
    }

    /**
     * Same download-and-cache flow as loadMsgThumb, for an IntrusionModel. A stored path counts
     * only if the file exists, the body is never decrypted, and BOUND_MSG_IDS is not consulted.
     */
    @BindingAdapter("msgThumb")
    public static void loadIntrusionThumb(View imageView, IntrusionModel model) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null || !(context instanceof Activity) || !AppUtils.isDestroy((Activity) context)) {
            if (model == null) {
                ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
            } else {
                boolean localFileExist = false;
                // A stored path whose file no longer exists is treated as absent, so the
                // screenshot URL is tried instead.
                if (!TextUtils.isEmpty(model.getImagePath())) {
                    File file = new File(model.getImagePath());
                    if (file.exists()) {
                        localFileExist = true;
                    }
                }
                if (localFileExist) {
                    Glide.with(imageView)
                            .load(model.getImagePath())
                            .apply(OPTIONS_THUMBNAIL)
                            .into(((ImageView) imageView));
                } else if (!TextUtils.isEmpty(model.getScreenshot_normal())) {
                    ((ImageView) imageView).setImageDrawable(DRAWABLE_LOADING);
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        try {
                            Response<ResponseBody> response = RetrofitConfig.fileService().newDownFile(model.getScreenshot_normal()).execute();
                            int code = response.code();
                            switch (code) {
                                case 200:
                                    byte[] content = response.body().bytes();
                                    HANDLER.post(() -> {
                                        if (imageView.getContext() instanceof Activity) {
                                            Activity activity = ((Activity) imageView.getContext());
                                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                                Glide.with(imageView)
                                                        .load(content)
                                                        .apply(OPTIONS_THUMBNAIL)
                                                        .into(((ImageView) imageView));
                                        }
                                    });
                                    try {
                                        // Saved under the MD5 of the screenshot URL. On success
                                        // imagePath points at the file and update() is called, so
                                        // the existence check above can pass on a later bind.
                                        String savePath = PathUtils.getImgPath(MD5Utils.getMD5(model.getScreenshot_normal()));
                                        if (FileUtils.saveFile(savePath, content)) {
                                            model.setImagePath(savePath);
                                            model.update();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                case 404:
                                    HANDLER.post(() -> {
                                        if (imageView.getContext() instanceof Activity) {
                                            Activity activity = ((Activity) imageView.getContext());
                                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                                ((ImageView) imageView).setImageDrawable(DRAWABLE_INVALID);
                                        }
                                    });
                                    return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HANDLER.post(() -> {
                            if (imageView.getContext() instanceof Activity) {
                                Activity activity = ((Activity) imageView.getContext());
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                    ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
                            }
                        });
                    });
                } else {
                    // With no usable file and no screenshot URL, DRAWABLE_ERR is posted, again
                    // only for a live Activity context.
                    HANDLER.post(() -> {
                        if (imageView.getContext() instanceof Activity) {
                            Activity activity = ((Activity) imageView.getContext());
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                                ((ImageView) imageView).setImageDrawable(DRAWABLE_ERR);
                        }
                    });
                }
            }
        }
    }
}
