/*
 * Decides whether and how to alert the user about an incoming chat message or friend request, then
 * shows a system notification and may also vibrate or play a sound. Every path first reads the
 * user's message settings from MessageSetSql, and the chat paths also read per-conversation
 * settings from MsgSettingSql. sendNotice and sendRequestNotice build the title, text and target
 * Intent, then hand them to sendNotification. vibration and voice give only the vibration or
 * sound, with no notification. The sound comes from one static MediaPlayer, created on first use
 * and shared by sendRequestNotice and voice.
 */
package com.galvatra.mliao.xmpp.notice;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.RobotMessageBean;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.MessageSetModel;
import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.model.sql.MessageSetSql;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.FriendRequestActivity;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.util.BadgeUtil;

import java.io.IOException;
import java.util.List;

/**
 * 消息提醒
 */

public class MessageNotice {

    /**
     * Shows a notification for a chat message only when every gate passes: message notify is on,
     * the conversation is not muted, the app is not in the foreground, and the device brand passes
     * the filter. A missing settings row counts as every option switched on.
     */
    public static void sendNotice(MessageModel message) {
        // Settings are looked up by the logged-in user's JID, not by the message's JID; null means
        // the user has never saved settings.
        MessageSetModel messageSetModel = MessageSetSql.queryUser(LoginInfoSql
                .query().getUserJid());
        if (messageSetModel == null || messageSetModel.getIsAcceptMsgNotify()) {
            //先查询当前会话是否开启了消息免打扰
            MsgSettingModel msgSettingModel = MsgSettingSql.queryMsgSetting(message.getUserJid(), message.getChatJid());
            /**如果有数据，并且状态为开启消息免打扰，return**/
            if (msgSettingModel != null && msgSettingModel.getMuteNotification()) return;

            Context context = BaseApp.getInstance();

            // 不在当前应用程序中时才提醒
            if (!isAppForeground(context)) {
                // 机型品牌含 "h" 或 "mi" 时不弹出通知栏
                if (TextUtils.isEmpty(Build.BRAND) || (!Build.BRAND.toLowerCase().contains("h") && !Build.BRAND.toLowerCase().contains("mi"))) {
                    /** 通知栏显示 **/
                    String content = "";

                    UserModel userModel;
                    String title = "";
                    // Maps the body type code to the notification text; media types get a
                    // bracketed placeholder, and any code not listed here returns with no
                    // notification at all.
                    switch (message.getBodyType()) {
                        case "0":
                            content = message.getText();
                            break;

                        case "1":
                            content = "[语音]";
                            break;

                        case "4":
                            content = "[图片]";
                            break;

                        case "3":
                            content = "[位置]";
                            break;

                        case "5":
                            content = "[文件]";
                            break;

                        case "21":
                        case "22":
                            // Robot messages keep their payload as JSON in data; its title is used
                            // only when non-empty, so otherwise the text stays "".
                            RobotMessageBean robot = JSON.parseObject(message.getData(), RobotMessageBean.class);
                            if (robot != null) {
                                if (!TextUtils.isEmpty(robot.getTitle())) {
                                    content = robot.getTitle();
                                }
                            }
                            break;

                        default:
                            return;
                    }

                    // Chat type "1" is a group: the title is the group name and the nickname comes
                    // from the sender. Any other chat type is one-to-one: the title and the
                    // nickname both come from the chat partner.
                    if ("1".equals(message.getChatType())) {//群组
                        GroupModel groupModel = GroupSql.queryGroup(message.getChatJid());
                        if (groupModel != null) {
                            title = groupModel.getGroupName();
                        }
                        String sender = message.getSender();
                        userModel = UserSql.queryUser(sender);
                    } else {//单聊
                        userModel = UserSql.queryUser(message.getChatJid());
                        if (userModel != null) {
                            title = userModel.getNickName();
                        }
                    }
                    // The sender's nickname goes in front of the text unless the message has a
                    // robot value; nickname N and an image message give "N:[图片]". If the user is
                    // not found, the text has no prefix.
                    if (userModel != null) {
                        if (TextUtils.isEmpty(message.getRobot())) {
                            content = userModel.getNickName() + ":" + content;
                        }
                    }

                    // MainActivity gets action "toMsg" and the message id, so it can tell this
                    // launch apart and find the message.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setAction("toMsg");
                    intent.putExtra("msgId", message.getId());
                    // Sound and vibration follow the saved switches and both default to on when no
                    // settings row exists; the badge count passed is 0.
                    sendNotification(title, content, R.mipmap.logo,
                            BitmapFactory.decodeResource(context.getResources(),
                                    R.mipmap.logo), messageSetModel == null || messageSetModel
                                    .getIsopenVoice(),
                            messageSetModel == null
                                    || messageSetModel.getIsvibration(), 0, intent);
                }
            }
        }
    }

    /**
     * Returns true only if some running process has foreground importance and a process name equal
     * to this package name; a null process list counts as background.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(info.processName)) return true;
        }
        return false;
    }

    /**
     * One lazily built player is shared by sendRequestNotice and voice, so the sound resource is
     * loaded and prepared only once; it is set back to null after an IOException so the next call
     * builds it again.
     */
    private static MediaPlayer mediaPlayer = null;

    /**
     * Alerts for a friend request: it vibrates for 400 ms and plays the sound as the settings
     * allow, then posts a fixed-text notification. Unlike sendNotice, it runs whether or not the
     * app is in the foreground.
     */
    public static void sendRequestNotice(String senderJid) {
        // Settings are looked up by the JID passed in; a null result again means every option is
        // on.
        MessageSetModel messageSetModel = MessageSetSql.queryUser(senderJid);
        if (messageSetModel == null || messageSetModel.getIsAcceptMsgNotify()) {
            if (messageSetModel == null || messageSetModel.getIsvibration()) {
                Vibrator vibrator = (Vibrator) BaseApp.getInstance()
                        .getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(400);
                }
            }
            if (messageSetModel == null || messageSetModel.getIsopenVoice()) {
                try {
                    // The player is set up only the first time (data source, prepare, no looping);
                    // later calls go straight to start on the already prepared player.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.reset();
                        Context context = BaseApp.getInstance();
                        Uri uri = Uri.parse("android.resource://"
                                + context.getPackageName() + "/" + R.raw.setting);
                        mediaPlayer.setDataSource(context, uri);
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(false);
                    }
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer = null;
                }
            }
            /** 通知栏显示 **/
            Context context = BaseApp.getInstance();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is checked: if its top activity belongs to this app, the
            // notification opens FriendRequestActivity directly, otherwise it opens MainActivity.
            // Both get the "toFriendRequest" action.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            Intent intent;

            if (!list.isEmpty() && context.getPackageName().equals(
                    list.get(0).topActivity.getPackageName())) {
                intent = new Intent(context, FriendRequestActivity.class);
            } else {
                intent = new Intent(context, MainActivity.class);
            }
            intent.setAction("toFriendRequest");
            sendNotification("系统消息", "收到添加好友请求", R.mipmap.logo, BitmapFactory
                            .decodeResource(context.getResources(), R.mipmap.logo),
                    messageSetModel == null || messageSetModel.getIsopenVoice(),
                    messageSetModel == null || messageSetModel.getIsvibration(),
                    0, intent
            );
        }
    }

    /**
     * 通知
     *
     * @param title     标题
     * @param text      内容
     * @param icon      小图标
     * @param largeIcon 大图标
     * @param isVoice   语音
     * @param isVibrate 震动
     * @param badge     角标
     */
    private static void sendNotification(String title, String text, int icon,
                                         Bitmap largeIcon, boolean isVoice, boolean isVibrate, int badge, Intent intent) {
        // Builds and posts one auto-cancelling notification. Sound and vibration are enabled
        // through the notification defaults flags, which are OR-ed in after build; lights are
        // always on.
        Context context = BaseApp.getInstance();
        android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(largeIcon);
        // Request code 1 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
        // slot, and its extras are replaced by the newest Intent. FLAG_IMMUTABLE is added from
        // Android M upward.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);
        Notification notification = builder.build();
        if (isVoice) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrate) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // The badge count is attached to the notification and the context through BadgeUtil before
        // posting.
        BadgeUtil.setBadgeCount(notification, context, badge);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 10 makes each new notification replace the one before, so at most one from
        // this class is shown.
        manager.notify(10, notification);
    }

    /**
     * Vibrates for 400 ms for a message in the given conversation. Unlike sendNotice, a missing
     * settings row means no vibration: the user must have vibration switched on, and the chat must
     * not be muted. Empty JIDs do nothing.
     */
    public static void vibration(String userJid, String chatJid) {
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) return;
        MessageSetModel messageSetModel = MessageSetSql.queryUser(userJid);
        if (messageSetModel != null && messageSetModel.getIsvibration()) {
            //先查询当前会话是否开启了消息免打扰
            MsgSettingModel msgSettingModel = MsgSettingSql.queryMsgSetting(userJid, chatJid);
            /**如果有数据，并且状态为开启消息免打扰，return**/
            if (msgSettingModel != null && msgSettingModel.getMuteNotification()) return;
            Vibrator vibrator = (Vibrator) BaseApp.getInstance()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(400);
            }
        }
    }

    /**
     * Plays the shared notification sound for a message in the given conversation, under the same
     * rules as vibration: empty JIDs do nothing, a settings row with sound on is required, and a
     * muted chat stays silent.
     */
    public static void voice(String userJid, String chatJid) {
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(chatJid)) return;
        MessageSetModel messageSetModel = MessageSetSql.queryUser(userJid);
        if (messageSetModel != null && messageSetModel.getIsopenVoice()) {
            //先查询当前会话是否开启了消息免打扰
            MsgSettingModel msgSettingModel = MsgSettingSql.queryMsgSetting(userJid, chatJid);
            /**如果有数据，并且状态为开启消息免打扰，return**/
            if (msgSettingModel != null && msgSettingModel.getMuteNotification()) return;
            // Uses the same lazy setup and retry-after-failure handling of the static player as
            // sendRequestNotice.
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    Context context = BaseApp.getInstance();
                    Uri uri = Uri.parse("android.resource://"
                            + context.getPackageName() + "/" + R.raw.setting);
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(false);
                }
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer = null;
            }
        }
    }

}
