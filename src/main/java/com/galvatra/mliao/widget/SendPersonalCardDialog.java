/*
 * Wraps a data-bound card layout in a Dialog that shows an avatar, a name and a prefixed id, plus
 * a comment field. The constructor builds both the binding and the dialog, so init, setSend and
 * show can be called afterwards in any order. getComment reads what the user typed. Cancel clears
 * the field and dismisses, while the send action is whatever listener the caller supplies.
 */
package com.galvatra.mliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.DialogPersonalCardBinding;
import com.galvatra.mliao.di.module.GlideApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PerfectClickListener;

public class SendPersonalCardDialog {
    private Context context;
    private Dialog mDialog;
    DialogPersonalCardBinding binding;
    public SendPersonalCardDialog(Context context) {
        this.context = context;
        // Inflated with a null parent, so the layout root's own size params are not applied;
        // show() sets WRAP_CONTENT on the window instead.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_personal_card,null,false);
        binding.setCancelClick(new PerfectClickListener() {

            @Override
            protected void onNoDoubleClick(View view) {
                // Clearing before dismissing means a reopened dialog starts empty; hide()
                // dismisses without clearing.
                binding.etComment.setText("");
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(this.context);
        mDialog.setContentView(binding.getRoot());
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
    }

    public void init(String head, Drawable sex,String name,String idStr){
        // If the head URL fails to load, the sex drawable is shown in its place.
        GlideApp.with(context).load(head).error(sex).into(binding.ivHead);
        binding.tvName.setText(name);
        binding.tvCard.setText(LanguageUtils.getString(R.string.itemNewsVm_user_info)+idStr);
    }

    public void show(){
        Window window = mDialog.getWindow();
        // Window attributes are set on every call, just before mDialog.show().
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // let the comment field receive focus and the soft keyboard
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog); //添加动画
        mDialog.show();
    }

    public void hide(){
        mDialog.dismiss();
    }

    public void setSend(PerfectClickListener listener){
        binding.setSendClick(listener);
    }

    public String getComment(){
        // Returns the field's current text, which is an empty string after cancel.
        return binding.etComment.getText().toString();
    }

}
