/*
 * Lays out one grid cell per call participant and puts live Agora video into each cell. init sizes
 * the cells from the screen and the participant count, and must run before the RecyclerView
 * creates holders, because onCreateViewHolder copies mItemWidth and mItemHeight into each new
 * cell's layout. Binding first clears any old SurfaceView from the recycled cell. It then either
 * attaches a local or remote render surface through the shared RtcEngine, or shows the person's
 * name, a status text and an avatar. The adapter reads the caller's user list directly, so changes
 * to that list show up only after the caller notifies the adapter.
 */
package com.galvatra.mliao.agora.agoragroup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.LanguageUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class VideoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * The list passed in is kept by reference, not copied, and positions index straight into it.
     */
    protected final ArrayList<UserStatusData> mUsers;
    protected int mItemWidth;
    protected int mItemHeight;
    private RtcEngine mRtcEngine;

    public VideoViewAdapter(Activity activity, ArrayList<UserStatusData> users, RtcEngine rtcEngine) {
        mInflater = activity.getLayoutInflater();
        mContext = activity.getApplicationContext();
        mUsers = users;
        mRtcEngine = rtcEngine;
    }

    /**
     * Up to four users get a two-column grid with cells at 27.5% of the usable height; more users
     * get three columns at 18.3%. For example, a 1080x1920 screen with a 72 px status bar and four
     * users gives 540 by 508 (1848 × 0.275 = 508.2, truncated). Calling this again after the list
     * grows only affects holders created afterwards.
     */
    public void init() {
        if (mUsers.size() <= 4) {
            mItemWidth = div(getScreenWidth(), 2);
            mItemHeight = mul(getHeight(), 0.275);
        } else {
            mItemWidth = div(getScreenWidth(), 3);
            mItemHeight = mul(getHeight(), 0.183);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.agora_group_item, parent, false);
        view.getLayoutParams().width = mItemWidth;
        view.getLayoutParams().height = mItemHeight;
        return new VideoUserStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoUserStatusHolder myHolder = (VideoUserStatusHolder) holder;
        UserStatusData user = mUsers.get(position);
        bindData(myHolder, user);
    }

    private void bindData(VideoUserStatusHolder myHolder, UserStatusData user) {
        // A recycled cell may still hold the previous user's surface, so it is removed first to
        // keep at most one surface per cell.
        removeSurfaces(myHolder.agora_group_container);
        if (user.isLocalUser()) {// 自身
            myHolder.agora_group_layout.setVisibility(View.GONE);
            myHolder.agora_group_container.setVisibility(View.VISIBLE);
            // An empty or "0" open_camera means the camera is off, so the avatar layout is shown
            // again in place of a preview.
            if (TextUtils.isEmpty(user.open_camera) || "0".equals(user.open_camera)) {
                myHolder.agora_group_layout.setVisibility(View.VISIBLE);
                myHolder.agora_group_name.setText(user.mUserName);
                myHolder.agora_group_info.setText(LanguageUtils.getString(R.string.agoraGroupActivity_call_ing));
                loadHead(myHolder.agora_group_head, user.jid);
            } else {
                BLog.e(" 设置本地视频", " uid =" + user.uid);
                // A uid of 0 in the canvas refers to the local user.
                SurfaceView surface = RtcEngine.CreateRendererView(mContext);
                mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
                // Both calls place the surface's window above the regular view hierarchy.
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);
                myHolder.agora_group_container.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mRtcEngine.muteLocalVideoStream(false);
                mRtcEngine.enableVideo();
            }
        } else {
            // Status 1 marks a remote user who has joined; any other status shows the waiting
            // text.
            if (user.status == 1) {
                if (TextUtils.isEmpty(user.open_camera) || "0".equals(user.open_camera)) {
                    myHolder.agora_group_layout.setVisibility(View.VISIBLE);
                    myHolder.agora_group_name.setText(user.mUserName);
                    myHolder.agora_group_info.setText(LanguageUtils.getString(R.string.agoraGroupActivity_call_ing));
                    loadHead(myHolder.agora_group_head, user.jid);
                } else {
                    myHolder.agora_group_layout.setVisibility(View.GONE);
                    BLog.e(" 设置远程视频", " uid =" + user.uid);
                    SurfaceView surface = RtcEngine.CreateRendererView(mContext);
                    // toUnsigned turns the decimal string uid into the int form the engine takes.
                    mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, toUnsigned(user.uid)));
                    surface.setZOrderOnTop(true);
                    surface.setZOrderMediaOverlay(true);
                    // Index 0 inserts the surface beneath the container's other children.
                    myHolder.agora_group_container.addView(surface, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mRtcEngine.muteRemoteVideoStream(toUnsigned(user.uid), false);
                    mRtcEngine.enableVideo();
                }
            } else {
                myHolder.agora_group_layout.setVisibility(View.VISIBLE);
                myHolder.agora_group_name.setText(user.mUserName);
                myHolder.agora_group_info.setText(LanguageUtils.getString(R.string.agoraGroupActivity_call_wait));
                loadHead(myHolder.agora_group_head, user.jid);
            }
        }
    }

    private void removeSurfaces(ViewGroup container) {
        // Walking backwards keeps the indices of unchecked children stable after each removal.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof SurfaceView) {
                container.removeViewAt(i);
            }
        }
    }

    /**
     * The avatar comes from the local user table; when no record exists for the jid, the image
     * view is left as it was.
     */
    private void loadHead(ImageView agora_group_head, String jid) {
        UserModel userModel = UserSql.queryUser(jid);
        if (userModel != null) {
            ImgBindingAdapter.loadUserHead(agora_group_head, userModel);
        }
    }

    /**
     * Both branches do the same full rebind, and the payload contents are ignored.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            VideoUserStatusHolder myHolder = (VideoUserStatusHolder) holder;
            UserStatusData user = mUsers.get(position);
            bindData(myHolder, user);
        }
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    /**
     * new BigDecimal(double) uses the exact binary value of d2, and intValue truncates toward
     * zero; for example, 1848 × 0.275 gives 508.
     */
    public int mul(int d1, double d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        return b1.multiply(b2).intValue();
    }

    /**
     * The quotient keeps the dividend's scale of zero, so 1081 / 2 gives 540 and 1080 / 3 gives
     * 360; a d2 of 0 throws ArithmeticException.
     */
    public static int div(int d1, int d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // truncate to an integer so non-terminating quotients don't throw
        return b1.divide(b2, RoundingMode.DOWN).intValue();
    }

    /**
     * 得到状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name, and 0 is returned when no
        // such resource is found.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int getScreenHeight() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getHeight() {
        // The usable height leaves out the status bar, and init scales cell heights from it.
        return getScreenHeight() - getStatusBarHeight();
    }

    public int toUnsigned(String data) {
        // Parses the decimal string as a long and keeps its low 32 bits, so a uid above
        // Integer.MAX_VALUE such as 4294967295 becomes -1; non-numeric text throws
        // NumberFormatException.
        return new Long(data).intValue();
    }
}
