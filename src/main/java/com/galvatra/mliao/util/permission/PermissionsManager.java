/*
 * Keeps permission callbacks in one process-wide instance, keyed by request code, until the
 * activity reports the result. Below API 23 it only reports the current grant status right away.
 * From API 23 on, it collects the permissions that fail hasSelfPermission, stores the callback,
 * and shows the system dialog. notifyPermissionsChange later looks up and removes the callback and
 * reports whether every result was granted. The methods that touch the map are synchronized on the
 * instance.
 */
package com.galvatra.mliao.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.PermissionChecker;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0模型授权管理
 */
public final class PermissionsManager {
    private static final String TAG = PermissionsManager.class.getSimpleName();
    private static final String[] EMPTY_PERMISSIONS = new String[0];
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    /**
     * 缓存请求码
     */
    private final SparseArray<PermissionsResultAction> mPendingActions;

    private PermissionsManager() {
        // The initial capacity is 5, and the SparseArray grows as needed.
        mPendingActions = new SparseArray<>(5);
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    private synchronized void addPendingAction(int requestCode,
                                               @Nullable PermissionsResultAction action) {
        // A null action is never stored, so a later result for that code finds nothing and is
        // ignored.
        if (action == null) {
            return;
        }
        // put replaces any action already stored under this code, and the replaced callback is
        // never invoked.
        mPendingActions.put(requestCode, action);
    }

    /**
     * Lets a caller discard a callback, so a later result for that code is ignored.
     */
    public synchronized void removePendingAction(int requestCode) {
        mPendingActions.remove(requestCode);
    }

    /**
     * 是否含有权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(@Nullable Context context,
                                        @NonNull String permission) {
        // A null context always yields false.
        return context != null && ActivityCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;

    }

    /**
     * 全部权限是否获取
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasAllPermissions(@Nullable Context context,
                                            @NonNull String[] permissions) {
        // A null context yields false. With a non-null context, an empty array yields true, and &=
        // checks every entry without stopping early.
        boolean hasAllPermissions = false;
        if (context != null) {
            hasAllPermissions = true;
            for (String perm : permissions) {
                hasAllPermissions &=
                        ActivityCompat.checkSelfPermission(context, perm)
                                == PackageManager.PERMISSION_GRANTED;
            }
        }
        return hasAllPermissions;
    }

    /**
     * 请求权限
     *
     * @param activity
     * @param permissions
     * @param action
     */
    public synchronized void requestPermissionsIfNecessaryForResult(@Nullable Activity activity,
                                                                    @NonNull String[] permissions,
                                                                    int requestCode, @Nullable PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        // Below API 23, permissions are granted at install time, so the status is reported at once
        // and no dialog is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            boolean granted = true;
            for (String perm : permissions) {
                if (ActivityCompat
                        .checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (action != null) {
                if (granted) {
                    action.onGranted();
                } else {
                    action.onDenied();
                }
            }
        } else {
            // For example, when asked for CAMERA and WRITE_EXTERNAL_STORAGE with CAMERA already
            // granted, only WRITE_EXTERNAL_STORAGE is requested.
            List<String> permList = new ArrayList<>(1);
            for (String perm : permissions) {
                if (!hasSelfPermission(activity, perm)) {
                    permList.add(perm);
                }
            }
            if (!permList.isEmpty()) {//未授权的权限为空，表示都授过了
                //请求权限方法
                addPendingAction(requestCode, action);
                String[] newPerms = new String[permList.size()];
                permList.toArray(newPerms);
                ActivityCompat.requestPermissions(activity, newPerms, requestCode);
            } else {//全部权限都已获取
                if (action != null) {
                    action.onGranted();
                }
            }
        }
    }

    private static boolean hasSelfPermissionForXiaomi(Context context, String permission) {
        String permissionToOp = AppOpsManagerCompat.permissionToOp(permission);
        // permissionToOp returns null when the permission has no app-op.
        if (permissionToOp == null) { // in case of normal permissions(e.g. INTERNET)
            return true;
        }
        // noteOp records the operation and returns its mode. The permission counts only if the
        // app-op mode is allowed and the runtime grant is present as well.
        int noteOp = AppOpsManagerCompat.noteOp(context, permissionToOp, android.os.Process.myUid(), context.getPackageName());
        return noteOp == AppOpsManagerCompat.MODE_ALLOWED && ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasSelfPermission(Context context, String permission) {
        // On API 23 and later, when the manufacturer string matches the one named here (ignoring
        // case), the app-op check replaces the usual one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return hasSelfPermissionForXiaomi(context, permission);
        }
        try {
            // A RuntimeException from the check counts as not granted, so that permission is added
            // to the request.
            return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        } catch (RuntimeException ignore) {
            return false;
        }
    }


    /**
     * 授权成功
     *
     * @param requestCode
     * @param permissions
     * @param results
     */
    public synchronized void notifyPermissionsChange(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] results) {
        // The lookup is followed by a remove, so each stored action fires at most once, and
        // results for unknown codes are ignored.
        PermissionsResultAction action = mPendingActions.get(requestCode);
        if (action != null) {
            mPendingActions.remove(requestCode);
            // An empty results array, as when the request is interrupted, counts as denied. Mixed
            // results such as granted and then denied also give onDenied.
            boolean granted = results.length > 0;
            //这边进行权限检查和回调请求结果
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                //权限授权
                action.onGranted();
            } else {
                //权限未授权
                action.onDenied();
            }
        }
    }
}
