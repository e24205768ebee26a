/*
 * Settings screen for messages: it binds a MessageSetVm, built with this activity, to the layout,
 * and the back action simply closes the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityMessageSettingBinding;
import com.galvatra.mliao.vm.MessageSetVm;

@LayoutId(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity<ActivityMessageSettingBinding> {

	private MessageSetVm mVm;

	@Override
	protected void init() {
		super.init();
		mVm = new MessageSetVm(this);
		mBinding.setVm(mVm);
	}

	@Override
	public void back(View view) {
		finish();
	}
}
