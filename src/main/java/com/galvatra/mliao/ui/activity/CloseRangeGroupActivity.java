/*
 * Hosts the close-range group screen, with the work done by CloseRangeGroupVm. The view model
 * supplies the keys for a three-column input grid and the member list shown as a horizontal row of
 * heads. Key taps go to mVm.clickInputKey. EventBus responses for groups, messages and user
 * searches are passed to the view model on the main thread. The view model calls back through
 * refreshMembers and toChatGroupActivity. Location permission is requested in after(); if granted,
 * the view model starts location, and if denied, a dialog is shown and closing it finishes the
 * activity.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityCloseRangeGroupBinding;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.adapter.HeadAdapter;
import com.galvatra.mliao.ui.adapter.InputKeyAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.view.CloseRangeGroupView;
import com.galvatra.mliao.vm.CloseRangeGroupVm;
import com.galvatra.mliao.widget.DividerGridItemDecoration;
import com.galvatra.mliao.xmpp.response.GroupResponse;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;

@LayoutId ( value = R.layout.activity_close_range_group )
public class CloseRangeGroupActivity extends BaseActivity< ActivityCloseRangeGroupBinding > implements CloseRangeGroupView {

    private HeadAdapter mHeadAdapter;
    private CloseRangeGroupVm mVm;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mVm = new CloseRangeGroupVm(  this );
        mBinding.setVm( mVm );
        InputKeyAdapter adapter = new InputKeyAdapter( this, mVm.getInputKey() );
        RecyclerView recycler = (RecyclerView) findViewById( R.id.close_range_input_key );
        // Three keys per row.
        recycler.setLayoutManager( new GridLayoutManager( this, 3 ) );
        recycler.addItemDecoration( new DividerGridItemDecoration( this, 1 ) );
        recycler.setAdapter( adapter );
        // Passes the tapped key's position to the view model, which decides what that key does.
        adapter.setChildClickListener( ( parent, childView, position ) -> mVm.clickInputKey( position ) );

        RecyclerView members = (RecyclerView) findViewById( R.id.close_range_members );
        members.setLayoutManager( new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false ) );
        // Wraps the view model's member list. refreshMembers notifies it after the view model
        // changes that list.
        mHeadAdapter = new HeadAdapter( this, mVm.getMembers() );
        members.setAdapter( mHeadAdapter );

    }

    // Named for EventBus's main-thread delivery, so the view model receives responses on the UI
    // thread.
    public void onEventMainThread( GroupResponse response ){
        mVm.receiveResponse( response );
    }

    public void onEventMainThread( MessageResponse response ){
        mVm.receiveMsgNotice( response );
    }

    public void onEventMainThread( SearchUserResponse response ){
        mVm.receiveUserResponse( response );
    }

    @Override
    public void refreshMembers() {
        // Redraws every head, because the view model does not say which members changed.
        mHeadAdapter.notifyDataSetChanged();
    }

    @Override
    public void toChatGroupActivity( String groupJid ) {
        // Starts the group chat for the current user and the given group. This screen stays on the
        // back stack.
        Intent start = ChatGroupActivity.createStartIntent( this, Variables.getInstance().getJid(), groupJid );
        startActivity( start );
    }

    @Override
    public void back( View view ){
        mVm.back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the view model decides what back does.
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            mVm.back();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void after() {
        super.after();
        PermissionUtils.requestPermissions(this, PermissionUtils.LOCATION, PermissionUtils.REQUEST_LOCATION, new PermissionResult() {
            @Override
            public void onGranted() {
                mVm.initLocation(CloseRangeGroupActivity.this);
            }

            @Override
            public void onDenied() {
                PermissionDialog dialog = new PermissionDialog(CloseRangeGroupActivity.this);
                dialog.setHint(LanguageUtils.getString(R.string.permossion_location));
                // Dismissing the dialog by any means finishes the activity, so the screen never
                // stays open without location.
                dialog.setOnDismissListener(dialog1 -> CloseRangeGroupActivity.this.finish());
                dialog.show();
            }
        });
    }
}
