/*
 * Hosts the voice introduction screen, with a view model that is created in init, bound to the
 * layout and reports back through the view interface. After a successful upload the audio name
 * goes back to the caller in the "VOICE" extra with RESULT_OK, and the screen closes with a
 * close-from-top animation.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.databinding.ActivityVoiceIntroductionBinding;
import com.galvatra.mliao.view.VoiceIntroductionView;
import com.galvatra.mliao.vm.VoiceIntroductionVm;

@LayoutId(R.layout.activity_voice_introduction)
public class VoiceIntroductionActivity extends BaseActivity<ActivityVoiceIntroductionBinding> implements VoiceIntroductionView {
    private VoiceIntroductionVm mVm;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mVm = new VoiceIntroductionVm(this);
        mBinding.setVm(mVm);
    }

    @Override
    public boolean backDialog() {
        // Any voice send still in progress is cancelled before the base back handling decides
        // whether to leave.
        mVm.cancelSendVoice();
        return super.backDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when the inherited isReturn flag is false; the binding is unbound
        // before the view model reference is dropped.
        if (!isReturn) {
            mVm.clear();
            mBinding.setVm(null);
            mVm = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close_from_top);
    }

    @Override
    public void upVoiceSuccess(AudioBean bean) {
        Intent i = new Intent();
        i.putExtra("VOICE", bean.getName());
        setResult(Activity.RESULT_OK, i);
        finish();
    }
}
