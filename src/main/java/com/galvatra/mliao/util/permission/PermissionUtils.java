/*
 * Wraps runtime permission requests in fixed permission groups and request codes, and hands each
 * request to the shared PermissionsManager, which asks only for permissions not yet granted. Each
 * callback is adapted through getAction. A granted result reaches it either right away or later,
 * once the activity's permission result is passed to PermissionsManager.notifyPermissionsChange
 * with the same request code. The camera requests add a hardware probe after the grant that opens
 * and releases the camera, and they turn the grant into a denial if the probe fails. Separate
 * checks probe the camera and microphone directly by opening them.
 */
package com.galvatra.mliao.util.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvatra.mliao.permission.PermissionResult;

import java.lang.reflect.Field;

/**
 * 运行时权限请求工具类
 */
public class PermissionUtils {
    /**
     * The request codes run from 1001 to 1009 and label the permission groups below. If a code is
     * reused while an earlier request with it is still pending, the earlier callback is replaced
     * in PermissionsManager and never fires.
     */
    public static final int REQUEST_WEBRTC = 1001;
    public static final int REQUEST_WRITE = 1002;
    public static final int REQUEST_PHONE_CONTACTS = 1003;
    public static final int REQUEST_CAMERA = 1004;
    public static final int REQUEST_CHAT_AUDIO = 1005;
    public static final int REQUEST_ALBUM = 1006;
    public static final int REQUEST_LOCATION = 1007;
    public static final int REQUEST_CALL_PHONE = 1008;
    public static final int REQUEST_INSTALL = 1009;

    /**
     * Every request from this class goes through one manager instance, so all of them share its
     * single pending-callback map.
     */
    private static PermissionsManager INSTANCE = PermissionsManager.getInstance();
    /**
     * WebRtc需要的权限
     */
    private static final String[] WEBRTC = new String[]
            {
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };

    /**
     * 写SDCard权限
     */
    public static final String[] WRITE = new String[]
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
    /**
     * 读取手机联系人
     */
    public static final String[] READ_PHONE_CONTACTS = new String[]
            {
                    Manifest.permission.READ_CONTACTS,
            };
    /**
     * 拍照
     */
    private static final String[] CAMERA = new String[]
            {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    /**
     * 录音
     */
    private static final String[] CHAT_AUDIO = new String[]
            {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    /**
     * 选择照片
     */
    public static final String[] ALBUM = new String[]
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    /**
     * 安装APK
     */
    public static final String[] INSTALL = new String[]
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES
            };

    /**
     * Both precision levels are listed. Only the ones still missing are actually requested.
     */
    public final static String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public final static String[] CALL_PHONE = new String[]{
            Manifest.permission.CALL_PHONE
    };


    /**
     * 请求相机权限
     *
     * @param activity
     * @param requestCode
     * @param result
     */
    public static void reqCamera(@NonNull final Activity activity, final int requestCode,
                                 @NonNull final PermissionResult result) {
        // CAMERA also includes storage writing, and a grant only counts once both camera probes
        // succeed. A camera held by another app therefore produces onDenied even when every
        // permission is granted.
        requestPermissions(activity, CAMERA, requestCode, new PermissionResult() {
            @Override
            public void onGranted() {
                // Each probe opens and releases the camera on its own, one after the other, so
                // neither keeps it open for the next.
                if (isCameraCanUse() && isHasCameraPermission()) {
                    result.onGranted();
                } else {
                    // 打开权限若拒绝
                    result.onDenied();
                }
            }

            @Override
            public void onDenied() {
                result.onDenied();
            }
        });
    }

    /**
     * 请求相机权限
     *
     * @param activity
     * @param requestCode
     * @param result
     */
    public static void reqCameraEx(@NonNull final Activity activity, final int requestCode,
                                 @NonNull final PermissionResult result) {
        // Asks for the same permissions as reqCamera and differs only in using the lighter probe,
        // isCameraCanUseEx.
        String[] param = new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
        requestPermissions(activity, param, requestCode, new PermissionResult() {
            @Override
            public void onGranted() {
                if (isCameraCanUseEx() && isHasCameraPermission()) {
                    result.onGranted();
                } else {
                    // 打开权限若拒绝
                    result.onDenied();
                }
            }

            @Override
            public void onDenied() {
                result.onDenied();
            }
        });
    }

    /**
     * 请求录音权限
     *
     * @param activity
     * @param requestCode
     * @param result
     */
    public static void reqRecord(@NonNull final Activity activity, final int requestCode,
                                 @NonNull final PermissionResult result) {
        // Passes the results straight through, with no microphone probe, unlike the camera
        // requests.
        requestPermissions(activity, CHAT_AUDIO, requestCode, new PermissionResult() {
            @Override
            public void onGranted() {
                result.onGranted();
            }

            @Override
            public void onDenied() {
                result.onDenied();
            }
        });
    }

    /**
     * 请求WebRTC视频通话需要的权限
     */
    public static void reqWebRtc(@NonNull Activity activity,
                                 int requestCode,
                                 @NonNull PermissionResult result) {
        requestPermissions(activity, WEBRTC, requestCode, new PermissionResult() {
            @Override
            public void onGranted() {
                result.onGranted();
            }

            @Override
            public void onDenied() {
                result.onDenied();
            }
        });
    }


    /**
     * 请求权限
     *
     * @param activity
     * @param requestCode
     * @param result
     * @param permissions
     */
    public static void requestPermissions(@NonNull Activity activity,
                                          @NonNull String[] permissions,
                                          int requestCode,
                                          @Nullable PermissionResult result) {
        // getAction always returns a non-null action, so the manager stores a pending callback
        // even when result is null.
        INSTANCE.requestPermissionsIfNecessaryForResult(activity, permissions, requestCode, getAction(result));
    }

    /**
     * 通知返回权限结果
     *
     * @param result
     * @return
     */
    private static PermissionsResultAction getAction(final PermissionResult result) {
        // The null checks let callers pass no callback. The grant or denial is then simply
        // dropped.
        return new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (result != null) {
                    result.onGranted();
                }
            }

            @Override
            public void onDenied() {
                if (result != null) {
                    result.onDenied();
                }
            }
        };
    }

    // 检测相机状态
    @SuppressWarnings("deprecation")
    @SuppressLint("WrongConstant")
    private static boolean isCameraCanUse() {
        // Starts as true and becomes false if opening the camera or round-tripping its parameters
        // throws. Camera.open returns null when there is no back-facing camera, which makes
        // getParameters throw here and gives false.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // Only one client can hold the camera at a time, so it is released on every path to keep
        // later opens from failing.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
    // 检测相机状态
    @SuppressWarnings("deprecation")
    @SuppressLint("WrongConstant")
    private static boolean isCameraCanUseEx() {
        // Only tests that the camera opens. A null return from Camera.open leaves canUse true in
        // this variant.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
    // 检测相机权限
    @SuppressLint("PrivateApi")
    public static boolean isHasCameraPermission() {
        // Defaults to true and reads a private field of the camera object by reflection. If the
        // open or the field lookup throws, the exception is printed and true is returned.
        boolean value = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Class mClass = mCamera.getClass();
            // getDeclaredField searches only the runtime class itself, not its superclasses.
            Field field = mClass.getDeclaredField("mHasPermission");
            field.setAccessible(true);
            value = (boolean) field.get(mCamera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return value;
    }

    /**
     * 录音权限状态
     *
     * @param context
     * @return
     */
    public static boolean isHasRecordPermission(Context context) {
        boolean flag;
        // Records from the microphone at 44100 Hz in 16-bit stereo, using the smallest buffer the
        // platform reports. The AudioRecord constructor is outside the try, so any exception it
        // throws reaches the caller.
        int audioSource = MediaRecorder.AudioSource.MIC;  //音频源
        int sampleRateInHz = 44100;   //频率
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;  //配置：录音立体声
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;   //返回结果的格式
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource,
                sampleRateInHz,
                channelConfig,
                audioFormat,
                bufferSizeInBytes);
        try {
            // startRecording throws IllegalStateException when the recorder failed to initialize,
            // for example when microphone access is refused. The exception is swallowed, and the
            // state check below makes the decision.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Only a recorder that really entered the recording state counts as permitted. Both
        // branches release the recorder to free the microphone.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            flag = false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            flag = true;
        }
        return flag;
    }
}
