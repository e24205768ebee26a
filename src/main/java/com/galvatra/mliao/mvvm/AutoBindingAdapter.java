/*
 * Data-binding adapters that act on views from bound values. One scales an ImageView's drawable
 * about the view centre through an image matrix. Two adjust an EditText's input type and caret.
 * One renders a string as a QR-code bitmap.
 */
package com.galvatra.mliao.mvvm;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;

public class AutoBindingAdapter {
    private static final String TAG = AutoBindingAdapter.class.getSimpleName();

    /**
     * 矩阵控制中心点缩放
     *
     * @param view
     * @param oldScale
     * @param newScale
     */
    @BindingAdapter("bind:scale")
    public static void setMatrix(View view, float oldScale, float newScale) {
        // Data binding passes the previous and the new scale; an unchanged scale or a view that is
        // not an ImageView does nothing.
        if (view instanceof ImageView && oldScale != newScale) {
            BLog.i(TAG, "oldScale:" + oldScale + ",newScale:" + newScale);
            ImageView img = (ImageView) view;
            img.setScaleType(ImageView.ScaleType.MATRIX);

            Drawable drawable = img.getDrawable();
            if (drawable != null) {
                int drawableW = (int) (drawable.getIntrinsicWidth() * newScale);
                int drawableH = (int) (drawable.getIntrinsicHeight() * newScale);

                // getWidth/getHeight are 0 before layout, so an unspecified measure supplies a
                // measured size to fall back on.
                img.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int viewW = img.getWidth();
                int viewH = img.getHeight();

                if (viewW == 0) {
                    viewW = img.getMeasuredWidth();
                }
                if (viewH == 0) {
                    viewH = img.getMeasuredHeight();
                }

                Matrix matrix = new Matrix(img.getImageMatrix());
                matrix.setScale(newScale, newScale);
                // setScale discards what the copied matrix held, then the offset centres the
                // result. Example: a 100x50 drawable at scale 2 becomes 200x100, and in a 300x300
                // view it shifts by (50, 100). A drawable larger than the view gets a negative
                // offset.
                matrix.postTranslate((viewW - drawableW) / 2, (viewH - drawableH) / 2);
                img.setImageMatrix(matrix);
            }
        }
    }

    /**
     * 设置输入框类型
     *
     * @param view
     * @param type
     */
    @BindingAdapter("bind:setEditInputType")
    public static void setEditInputType(View view, int type) {
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // The caret end is read before the input type changes and restored afterwards.
            int selection = edit.getSelectionEnd();
            edit.setInputType(type);
            edit.setSelection(selection);
        }
    }

    /**
     * 输入框光标定位到最尾部
     *
     * @param view
     * @param old_text
     * @param new_text
     */
    @BindingAdapter("bind:setEditSelectionToEnd")
    public static void setEditTextContent(View view, CharSequence old_text, CharSequence new_text) {
        // Acts only when the bound text is unchanged and non-empty: "abc" to "abc" puts the caret
        // at 3.
        if (old_text != null && old_text.length() != 0 && old_text.equals(new_text)) {
            if (view instanceof EditText) {
                EditText edit = (EditText) view;
                edit.setSelection(edit.length());
            }
        }
    }

    /**
     * 二维码
     *
     * @param view
     * @param qrString
     */
    @BindingAdapter("bind:qrString")
    public static void qrBitmap(View view, String qrString) {
        // Null or empty text shows bx_default, and so does a null encoder result. Otherwise a
        // 160-pixel QR bitmap is encoded on the calling thread.
        if (TextUtils.isEmpty(qrString)) {
            ((ImageView) view).setImageResource(R.drawable.bx_default);
        } else {
            Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(qrString, 160);
            if (qrBitmap != null) {
                ((ImageView) view).setImageBitmap(qrBitmap);
            } else {
                ((ImageView) view).setImageResource(R.drawable.bx_default);
            }
        }
    }
}
