package com.galvatra.mliao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvatra.mliao.util.ZxingUtil;

/**
 * The scan screen's camera view: decodes QR codes from the preview frames with ZXing.
 */
public class CutstomZXingView extends QRCodeView {

    public CutstomZXingView(Context context) {
        super(context);
    }

    public CutstomZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutstomZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return ZxingUtil.decodeFromZBar(data, width, height);
    }
}
