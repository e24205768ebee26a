/*
 * Activity that only runs the base onCreate and sets no layout.
 */
package com.galvatra.mliao.ui.reserve;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galvatra.mliao.ui.activity.BaseActivity;

public class ReserveGroupActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
