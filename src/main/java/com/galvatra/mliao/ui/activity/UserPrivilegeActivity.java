/*
 * Lists the grade privileges that are switched on, taken from AdvanceFunctionManager, in a
 * vertical list under a description header.
 */
package com.galvatra.mliao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GradeRightsBean;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.model.GradeRightModel;
import com.galvatra.mliao.ui.adapter.UserPrivilegeAdapter;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_user_privilege)
public class UserPrivilegeActivity extends BaseActivity {
    private RecyclerView recyclerView;

    /**
     * Calls the no-argument init right after the base onCreate, so the list is built when the
     * screen is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        recyclerView = findViewById(R.id.user_privilege_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        List<GradeRightModel> datas = new ArrayList<>();
        GradeRightsBean gradeRightsBean = AdvanceFunctionManager.getInstance().getGradeRight();
        // A missing bean or a missing rights list leaves the data empty, so only the header shows.
        if(gradeRightsBean!=null && gradeRightsBean.getGrade_rights()!=null){
            for (GradeRightModel model:gradeRightsBean.getGrade_rights()) {
                // Any nonzero enable value keeps the entry and 0 drops it; for example, values 1,
                // 0, 2 keep the first and the third.
                if(model.getEnable()!=0){
                    datas.add(model);
                }
            }
        }
        UserPrivilegeAdapter adapter = new UserPrivilegeAdapter(this,datas);
        recyclerView.setAdapter(adapter);
        // The header is inflated without a parent and is added after the adapter is set on the
        // list.
        LinearLayout fl_user_privilege_desc = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_user_privilege,null,false);
        adapter.addHeadView(fl_user_privilege_desc);
    }
}
