/*
 * Shows a list of groups and returns the user's choice to the caller. ChoiceGroupVm holds the
 * groups and handles each tap. It replies through returnChoiceResult, which sends the given intent
 * back with RESULT_CODE and closes the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityChoiceGroupBinding;
import com.galvatra.mliao.ui.adapter.ChoiceGroupListAdapter;
import com.galvatra.mliao.view.ChoiceGroupView;
import com.galvatra.mliao.vm.ChoiceGroupVm;

@LayoutId( value = R.layout.activity_choice_group )
public class ChoiceGroupActivity extends BaseActivity<ActivityChoiceGroupBinding> implements ChoiceGroupView{

    public static final int RESULT_CODE = 6010;

    private ChoiceGroupVm mVm;

    public static void startForResult( Activity activity, int requestCode, int type ){
        Intent i = new Intent( activity, ChoiceGroupActivity.class );
        i.putExtra( "choiceType", type );
        activity.startActivityForResult( i, requestCode );
    }

    @Override
    protected void before() {
        super.before();
        // Only a choiceType of exactly 1 passes true. A missing extra defaults to 0 and passes
        // false.
        mVm = new ChoiceGroupVm( this, getIntent().getIntExtra( "choiceType", 0 ) == 1 );
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVm( mVm );
        // The adapter wraps mVm.groups, so the list shows whatever the view model keeps in that
        // collection.
        ChoiceGroupListAdapter adapter = new ChoiceGroupListAdapter( this, mVm.groups );
        mBinding.choiceGroupList.setAdapter( adapter );
        mBinding.choiceGroupList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mVm.choice( position );
            }
        } );
    }

    @Override
    public void returnChoiceResult( Intent i ) {
        // The caller must match RESULT_CODE, not RESULT_OK.
        setResult( RESULT_CODE, i );
        finish();
    }
}
