/*
 * Drives the incoming-call panel of the group call screen. It shows who invited the local user, a
 * horizontal list of the members, and answer and hang-up buttons. The constructor binds the views,
 * fills them from the group members and the local user database, and then wires the listeners, so
 * the Activity layout must be set first. Answer sends join_call over XMPP and leaves the screen
 * open. Hang-up sends stop_call and finishes the Activity.
 */
package com.galvatra.mliao.agora.agoragroup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.ui.adapter.AgoraGroupDialAdapter;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;

public class AgoraGroupDialView {

    /**
     * AgoraGroupActivity界面显示处理
     */

    private Activity mContext;
    private AgoraGroupInfo mInfo;

    //对象信息
    private ArrayList<UserModel> memberModels=new ArrayList<>();

    //适配器
    private AgoraGroupDialAdapter mAdapter;

    //UI变量
    private RelativeLayout agora_group_dial_layout;//界面
    private CircleImageView agora_group_dial_head;//头像
    private TextView agora_group_dial_name;//昵称
    private RecyclerView agora_group_dial_list;//列表
    private Button agora_group_dial_hung;//挂断按钮
    private Button agora_group_dial_answer;//接听按钮

    public AgoraGroupDialView(Activity mContext, AgoraGroupInfo info) {
        this.mContext = mContext;
        this.mInfo=info;
        initView();
    }

    public void initView(){
        agora_group_dial_layout=mContext.findViewById(R.id.agora_group_dial_layout);
        agora_group_dial_head=mContext.findViewById(R.id.agora_group_dial_head);
        agora_group_dial_name=mContext.findViewById(R.id.agora_group_dial_name);
        agora_group_dial_list=mContext.findViewById(R.id.agora_group_dial_list);
        agora_group_dial_hung=mContext.findViewById(R.id.agora_group_dial_hung);
        agora_group_dial_answer=mContext.findViewById(R.id.agora_group_dial_answer);
        initData();
        setListen();
    }

    /**
     * listen监听
     */
    public void setListen(){
        agora_group_dial_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgoraGroupSignaExtra mExtra=new AgoraGroupSignaExtra();
                mExtra.gid=JidFactory.deleteService(mInfo.gid);
                BLog.e("----------点击加入","发起加入请求"+mExtra.toJson());
                // The screen is not closed here, unlike hang-up. Moving on from this panel happens
                // elsewhere.
                XmppManager.getInstance().getAgoraGroupAbout("join_call",mExtra.toJson());
            }
        });
        agora_group_dial_hung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgoraGroupSignaExtra mExtra=new AgoraGroupSignaExtra();
                mExtra.gid=JidFactory.deleteService(mInfo.gid);
                BLog.e("----------点击挂断","发起挂断请求"+mExtra.toJson());
                XmppManager.getInstance().getAgoraGroupAbout("stop_call",mExtra.toJson());
                // Finishing right after sending means hang-up never waits for a reply.
                mContext.finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData(){
        // A null members list would throw here, since size is read without a check.
        final int mSize = mInfo.members.size();//数据大小
        String name="";
        String jid="";
        for (int i =0;i<mSize;i++) {
            UserStatusData mStatusData = mInfo.members.get(i);
            // A member counts as the local user when isLocalUser holds for it. For that entry the
            // inviter is looked up to fill the header.
            if(mStatusData.isLocalUser()) {
                // The header shows the inviter of the local member, not the local user. If that
                // user is not stored, name and jid stay empty.
                UserModel mModel = UserSql.queryUser(mStatusData.inviter);
                if (mModel != null) {
                    mModel.getHead();
                    name = mModel.getNickName();
                    jid = mModel.getJid();
                }
            }
            // Every member, the local one included, is looked up again by its own jid for the
            // list.
            UserModel mModel = UserSql.queryUser(mStatusData.jid);
            if (mModel != null) {
                memberModels.add(mModel);
            }

        }
        // With no local member, or an unknown inviter, the name text is set empty. The head image
        // is then set only if loadHead finds a user for that jid.
        agora_group_dial_name.setText(name);
        loadHead(agora_group_dial_head, jid);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        agora_group_dial_list.setLayoutManager(layout);
        // The adapter gets memberModels already filled, so the list is built once from this
        // snapshot.
        mAdapter = new AgoraGroupDialAdapter(mContext, memberModels);
        agora_group_dial_list.setAdapter(mAdapter);

    }

    /**
     * 界面显示
     */
    public void show(){
        agora_group_dial_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏界面
     */
    public void hide(){
        agora_group_dial_layout.setVisibility(View.GONE);
    }

    /**
     * When no user is found, the image view is left as it was.
     */
    private void loadHead(ImageView head,String jid) {
        UserModel user = UserSql.queryUser(jid);
        if (user != null) {
            ImgBindingAdapter.loadUserHead(head, user);
        }
    }
}
