/*
 * Lists a group's members for the user to pick and returns the chosen jid to the caller. before()
 * loads the group from GroupSql and builds mData: an "all" entry first, then each member found in
 * UserSql other than the current user. A tap returns that entry's jid with RESULT_CODE. The "all"
 * entry returns the literal "all".
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.adapter.ChoiceUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceUserActivity extends BaseActivity {

    /**
     * The same key carries the group jid in and the chosen user jid back out.
     */
    private static final String TARGET_JID = "targetJid";

    public static final int RESULT_CODE = 2001;

    private ArrayList< UserModel > mData;

    public static void start( Activity context, String groupJid, int requestCode ){
        Intent i = new Intent( context, ChoiceUserActivity.class );
        i.putExtra( TARGET_JID, groupJid );
        context.startActivityForResult( i, requestCode );
    }

    @Override
    protected void before() {
        super.before();
        String groupJid = getIntent().getStringExtra( TARGET_JID );
        GroupModel group = GroupSql.queryGroup( groupJid );
        List< GroupMemberModel > members = group.getMembers();
        // With no members the activity finishes and mData is never built.
        if( members == null || members.size() == 0 ){
            finish();
        }else{
            int count = members.size();
            mData = new ArrayList<>();
            // A synthetic entry at position 0 with a fixed background color. Its jid "all" is what
            // the caller receives for it.
            UserModel model = new UserModel();
            model.setNickName( getString( R.string.all_user ) );
            model.setBackground( "#88ada6" );
            model.setJid( "all" );
            mData.add( model );
            String jid = Variables.getInstance().getJid();
            for( int i = 0; i < count; i++ ){
                UserModel user = UserSql.queryUser( members.get( i ).getUserJid() );
                // Members missing from UserSql and the current user are skipped. For example,
                // members [self, a, b] give mData [all, a, b].
                if( user == null || user.getJid().equals( jid ) ){
                    continue;
                }
                mData.add( user );
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        ListView list = (ListView) findViewById( R.id.choice_user_list );
        list.setAdapter( new ChoiceUserAdapter( this, mData ) );
        list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.putExtra( TARGET_JID, mData.get( position ).getJid() );
                setResult( RESULT_CODE, i );
                finish();
            }
        } );
    }

    @Override
    public int getLayoutId() {
        // The layout comes from this method rather than a LayoutId annotation.
        return R.layout.activity_choice_user;
    }
}
