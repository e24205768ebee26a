/*
 * Confirms forwarding a message to one or more targets. The constructor turns each target into an
 * avatar: types "0" and "3" are looked up as users, "1" as groups, and other types or missing
 * records are skipped. init sizes the window to about seven tenths of the screen width and lists
 * the avatars horizontally. It then previews the message according to its body type. Both buttons
 * go through onClick, which calls the matching listener and then dismisses.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.ui.adapter.ForwardObjAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForwardDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ConfirmListener mListener;
    /**
     * Avatar values handed to ForwardObjAdapter. The list can be shorter than forwardObj when a
     * type is not handled or a lookup returns null.
     */
    private ArrayList<String> mForwards = new ArrayList<>();
    private MessageModel mMsg;
    private CancelListener cancelListener;

    public ForwardDialog(Context context, MessageModel msg, @NonNull List<ForwardObjBean> forwardObj) {
        super(context, R.style.forwardDialog);
        mContext = context;
        int count = forwardObj.size();
        for (int i = 0; i < count; i++){
            // Example: targets with types "0", "1" and "2" give at most two avatars, because "2"
            // matches no case and is ignored.
            switch (forwardObj.get(i).getType()){
                case "0":
                case "3":
                    UserModel user = UserSql.queryUser(forwardObj.get(i).getReceiveJid());
                    if(user != null){
                        mForwards.add(user.getHead());
                    }
                    break;
                case "1":
                    GroupModel group = GroupSql.queryGroup(forwardObj.get(i).getReceiveJid());
                    if (group != null){
                        mForwards.add(group.getGroupHead());
                    }
                    break;
            }
        }
        // Must be assigned before init, because init reads mMsg for the preview.
        mMsg = msg;
        init();
    }

    private void init(){
        View view = View.inflate(getContext(), R.layout.dialog_forward, null);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Integer division happens first. A 1080 px screen gives 1080/10*7 = 108*7 = 756 px, and
        // 1085 px also gives 756.
        setContentView(view, new ViewGroup.LayoutParams(width/10*7, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recycler = (RecyclerView) findViewById(R.id.dialog_forward_obj_list);
        // One row laid out horizontally, so the avatars scroll sideways.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        ForwardObjAdapter adapter = new ForwardObjAdapter(getContext(), mForwards);
        recycler.setAdapter(adapter);
        TextView text = (TextView)findViewById(R.id.dialog_forward_obj_content);
        text.setText(mMsg.getText());
        // Text shows only for body type "0". The checks below turn it back on with a fixed label
        // for "1" and "24".
        text.setVisibility("0".equals(mMsg.getBodyType()) ? View.VISIBLE : View.GONE);
        if ("1".equals(mMsg.getBodyType())){
            // For voice messages a fixed label replaces the message text.
            text.setText(mContext.getString(R.string.voice));
            text.setVisibility(View.VISIBLE);
        }
        if ("24".equals(mMsg.getBodyType())){
            text.setText(R.string.card);
            text.setVisibility(View.VISIBLE);
        }
        // Types "4" and "2" show a thumbnail. The text stays hidden for them, since neither is
        // "0".
        if ("4".equals(mMsg.getBodyType()) || "2".equals(mMsg.getBodyType())){
            ImageView img = (ImageView)findViewById(R.id.dialog_forward_obj_img);
            img.setVisibility(View.VISIBLE);
            // When there is no thumbnail the original URL is used, and it is written into the
            // MessageModel passed to the constructor.
            if (TextUtils.isEmpty(mMsg.getThumbnail()))
                mMsg.setThumbnail(mMsg.getOriginal());
            ImgBindingAdapter.loadThumbnail(img, mMsg.getThumbnail());
        }
        findViewById(R.id.dialog_forward_obj_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_forward_obj_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than confirm counts as cancel, so cancelListener gets every other click.
        if (v.getId() == R.id.dialog_forward_obj_confirm){
            if (mListener != null){
                mListener.confirm(v);
            }
        }else {
            if(cancelListener!=null)
                cancelListener.cancel(v);
        }
        // Runs after either listener, so both listeners are called while the dialog is still
        // showing.
        dismiss();
    }

    public void setConfirmListener(ConfirmListener listener){
        mListener = listener;
    }
    public void setCancelListener(CancelListener cancelListener){
        this.cancelListener = cancelListener;
    }

    public interface ConfirmListener {
        void confirm(View view);
    }

    public interface CancelListener {
        void cancel(View view);
    }
}
