/*
 * Shows short or long toasts on the application context, cancelling the previous toast so a new
 * message replaces the old one instead of queueing behind it. toastErrorCode maps error code
 * strings to localized messages and shows them through the same path. toastDeleteSuccess uses the
 * caller's Activity and bypasses the shared toast.
 */
package com.galvatra.mliao.util;

import android.app.Activity;
import android.widget.Toast;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;

public class ToastUtils {

    /**
     * Last toast shown by toast or toastLong, held only so the next call can cancel it before
     * showing its own.
     */
    private static Toast mToast;

    public static void toast(String text) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void toastLong(String text) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Looks up one localized message per code and shows it as a short toast.
     */
    public static void toastErrorCode(String errCode) {
        String errStr = "";
        // A switch on a String compares with equals, and a null errCode throws
        // NullPointerException before any case is tried. Codes must match exactly, so "0600" or "
        // 600" falls through to the default message. "503" and "1011" map to the same message.
        switch (errCode) {
            case "600":
                errStr = LanguageUtils.getString(R.string.toast_utils_file_err);
                break;
            case "601":
                errStr = LanguageUtils.getString(R.string.toast_utils_file_resend_err);
                break;
            case "602":
                errStr = LanguageUtils.getString(R.string.toast_utils_file_invalid);
                break;
            case "801":
                errStr = LanguageUtils.getString(R.string.toast_utils_account_too_short);
                break;
            case "802":
                errStr = LanguageUtils.getString(R.string.toast_utils_account_all_number);
                break;
            case "902":
                errStr = LanguageUtils.getString(R.string.toast_utils_nick_name_null);
                break;
            case "800":
                errStr = LanguageUtils.getString(R.string.toast_utils_alerady_login);
                break;
            case "900":
                errStr = LanguageUtils.getString(R.string.toast_utils_net_err);
                break;
            case "901":
                errStr = LanguageUtils.getString(R.string.toast_utils_parsing_err);
                break;
            case "400":
                errStr = LanguageUtils.getString(R.string.toast_utils_server_err);
                break;
            case "500":
                errStr = LanguageUtils.getString(R.string.toast_utils_server_error);
                break;
            case "503":
                errStr = LanguageUtils.getString(R.string.toast_utils_format_error);
                break;
            case "1021":
                errStr = LanguageUtils.getString(R.string.toast_utils_alerady_set_user_id);
                break;
            case "1011":
                errStr = LanguageUtils.getString(R.string.toast_utils_format_error);
                break;
            case "1001":
                errStr = LanguageUtils.getString(R.string.toast_utils_registered);
                break;
            case "1002":
                errStr = LanguageUtils.getString(R.string.toast_utils_no_registered);
                break;

            case "1003":
                errStr = LanguageUtils.getString(R.string.toast_utils_phone_bound);
                break;
            case "1004":
                errStr = LanguageUtils.getString(R.string.toast_utils_password_err);
                break;

            case "1007":
                errStr = LanguageUtils.getString(R.string.toast_utils_code_err);
                break;
            case "1012":
                errStr = LanguageUtils.getString(R.string.toast_utils_code_too_soon);
                break;

            case "1014":
                errStr = LanguageUtils.getString(R.string.toast_utils_validation_full);
                break;
            case "1016":
                errStr = LanguageUtils.getString(R.string.toast_utils_mobile_phone_blacklist);
                break;

            case "1020":
                errStr = LanguageUtils.getString(R.string.toast_utils_id_user_id_exist);
                break;
            // Any code not listed, including the empty string, shows the generic default message.
            default:
                errStr = LanguageUtils.getString(R.string.toast_utils_default);
                break;
        }
        // Going through toast means this message also cancels and replaces any toast shown by
        // toast or toastLong.
        toast(errStr);
    }

    public static void toastDeleteSuccess(Activity context) {
        // Shown directly and never stored in mToast, so later toast calls do not cancel it and it
        // does not cancel them.
        Toast.makeText(context, LanguageUtils.getString(R.string.toast_utils_del_suc), Toast.LENGTH_SHORT).show();
    }
}
