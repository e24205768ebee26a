/*
 * Lets the user pick the app language (follow the system, Chinese or English) and then restart the
 * app in that language. init loads the saved language from LanguageKeeper and keeps it in
 * mDefaultType, while mLanguageType holds the pending choice, which survives recreation through
 * the saved-instance bundle. Each click on a row changes only the pending choice and moves the
 * check icon. save persists the choice and relaunches from PreLoadingActivity, so the new language
 * takes effect only after saving.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.R;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.widget.TitleLayout;
import com.galvatra.mliao.xmpp.XmppService;

import java.util.Locale;

@LayoutId(R.layout.activity_set_language)
public class SetLanguageActivity extends BaseActivity {
    /**
     * Bundle key under which the pending, unsaved selection is kept across recreation.
     */
    private static final String LANGUAGE_TYPE = "LANGUAGE_TYPE";
    private TitleLayout mTitle;
    private TextView mDefault;
    private TextView mCN;
    private TextView mEN;
    /**
     * The pending selection: "CN", "en", or anything else (the empty string on a click) for the
     * default row.
     */
    private String mLanguageType;
    private LanguageKeeper mLanguageKeeper;
    private String mDefaultType;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mLanguageKeeper = new LanguageKeeper(this);
        mDefaultType = mLanguageKeeper.getLanguage();
        // A restored bundle wins over the stored language, so a selection made before rotation is
        // not lost.
        if (savedInstanceState != null) {
            mLanguageType = savedInstanceState.getString(LANGUAGE_TYPE);
        } else {
            mLanguageType = mDefaultType;
        }


        setViewClickListener(R.id.set_language_default);
        setViewClickListener(R.id.set_language_cn);
        setViewClickListener(R.id.set_language_en);
        mDefault = (TextView) findViewById(R.id.set_language_default);
        mCN = (TextView) findViewById(R.id.set_language_cn);
        mEN = (TextView) findViewById(R.id.set_language_en);
        mTitle = (TitleLayout) findViewById(R.id.set_language_title);
        setTypeView(mLanguageType);
        setTitleRightText();
    }

    /**
     * Shows the check icon at the right end of exactly one row. For example "CN" marks only mCN,
     * while "" or any unrecognised value marks mDefault; the other two rows get 0, which removes
     * their icon.
     */
    private void setTypeView(String mLanguageType) {
        int defaultRight = 0;
        int cnRight = 0;
        int enRight = 0;
        // The codes are case-sensitive and differ in case: "CN" is upper case and "en" is lower
        // case.
        switch (mLanguageType) {
            case "CN":
                cnRight = R.mipmap.icon_correct;
                break;
            case "en":
                enRight = R.mipmap.icon_correct;
                break;
            default:
                defaultRight = R.mipmap.icon_correct;
                break;
        }
        mDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, defaultRight, 0);
        mCN.setCompoundDrawablesWithIntrinsicBounds(0, 0, cnRight, 0);
        mEN.setCompoundDrawablesWithIntrinsicBounds(0, 0, enRight, 0);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.set_language_cn:
                mLanguageType = "CN";
                break;
            case R.id.set_language_default:
                mLanguageType = "";
                break;
            case R.id.set_language_en:
                mLanguageType = "en";
                break;
            default:
                break;
        }
        setTypeView(mLanguageType);
        setTitleRightText();
    }

    private void setTitleRightText() {
        // Uses the stored language rather than the pending selection, so the label stays in the
        // language currently applied until save restarts the app.
        if (mDefaultType.equals("en")) {//English
            mTitle.setRightText("save");
        } else if (mDefaultType.equals("CN")) {
            mTitle.setRightText("保存");
        } else {
            mTitle.setRightText(LanguageUtils.getString(R.string.save));
        }
        LanguageUtils.resources=null;
    }

    public void changeAppLanguage(Locale locale) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(LANGUAGE_TYPE, mLanguageType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters here: the choice is persisted first, the XMPP service and all open activities
     * are shut down, and the preloading screen then starts fresh under the new language.
     */
    public void save(View view) {
        mLanguageKeeper.setLanguage(mLanguageType);
        stopService(new Intent(this, XmppService.class));
        ActivityStack.finishAllActivity();
        startActivity(new Intent(this, PreLoadingActivity.class));
    }
}
