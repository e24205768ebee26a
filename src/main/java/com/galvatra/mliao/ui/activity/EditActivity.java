/*
 * Provides one edit screen shared by many kinds of data; the caller chooses the behaviour by
 * passing a BaseEditVm subclass. ViewModelProviders supplies an instance of that class, and its
 * data is bound to the layout's data variable. The title's right button calls save. When the
 * observed save result reaches onFinish, the vm's after-save hook runs, RESULT_OK is set and the
 * screen closes.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.vm.BaseEditVm;
import com.galvatra.mliao.widget.TitleLayout;

@LayoutId(R.layout.activity_edit)
public class EditActivity extends LoadingActivity {
    private static final String VIEW_MODEL = "viewModel";
    private BaseEditVm mVm;

    /**
     * A Class object is Serializable, so the view model type itself can travel as the extra.
     */
    public static Intent getStartIntent(Context context, Class<? extends BaseEditVm> vm) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra(VIEW_MODEL, vm);
        return intent;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Unchecked cast of the extra. The default factory behind ViewModelProviders.of(this) must
        // be able to instantiate vmClass, for example through a public no-argument constructor,
        // and it keeps the same instance across configuration changes.
        Class<? extends BaseEditVm> vmClass = (Class<? extends BaseEditVm>) getIntent().getSerializableExtra(VIEW_MODEL);
        mVm = ViewModelProviders.of(this).get(vmClass);
        // binding variable id of the edited data
        mBinding.setVariable(BR.data, mVm.getData());
        ((TitleLayout)findViewById(R.id.edit_title)).setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void realOnClick(View v) {
                mVm.save();
            }
        });
        LiveData<LoadingData> result = mVm.getSaveResult();
        // If the vm has no save result, nothing is observed and saving never closes the screen.
        if (result != null) {
            result.observe(this, new LoadingObserver() {
                @Override
                public void onFinish(Object data) {
                    super.onFinish(data);
                    // The after-save hook runs before RESULT_OK is set and the activity finishes.
                    mVm.afterSaveSuccess();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
