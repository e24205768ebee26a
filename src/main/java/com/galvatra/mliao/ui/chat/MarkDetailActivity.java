/*
 * Shows one saved mark. The start method packs a title and a CollectBean into the Intent, and
 * initView unpacks them, hands the bean to the layout binding, and turns off data loading, so
 * loadData stays empty.
 */
package com.galvatra.mliao.ui.chat;

import android.content.Context;
import android.content.Intent;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseActivity;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.databinding.ActivityMarkDetailsBinding;

/**
 * 标记详情
 */

public class MarkDetailActivity extends BaseActivity<ActivityMarkDetailsBinding> {

    String title;
    CollectBean item;

    @Override
    public int setContent() {
        return R.layout.activity_mark_details;
    }

    @Override
    public String getName() {
        // Returns null until initView has read the TITLE extra.
        return title;
    }

    @Override
    protected void initView() {

        title = getIntent().getStringExtra("TITLE");
        // No remote load is needed; all content arrives in the Intent.
        setNeedLoadData(false);
        item = (CollectBean) getIntent().getSerializableExtra("CONTENT");
        // If the CONTENT extra is missing, the binding never gets an item and the layout stays
        // unbound.
        if (item != null) {
            bindingView.get().setItem(item);
        }
    }

    @Override
    protected void loadData() {

    }

    public static void start(Context context,
                             String name,
                             CollectBean content) {
        Intent intent = new Intent(context, MarkDetailActivity.class);
        intent.putExtra("TITLE", name);
        // CollectBean goes through putExtra as a Serializable and is read back with
        // getSerializableExtra under the same key.
        intent.putExtra("CONTENT", content);
        context.startActivity(intent);
    }

}
