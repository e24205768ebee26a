/*
 * Lets the user pick a country area code and returns it to the calling screen. A CountryVm
 * supplies the list through LiveData, where state 0 means loaded and 1 means loading. A letter
 * touched on the side bar jumps the list to the index the view model gives for it. Tapping a row
 * sets a RESULT_OK result with the area and areaCode extras, then finishes.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.AreaCodeData;
import com.galvatra.mliao.ui.adapter.CountryAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.CountryVm;
import com.galvatra.mliao.widget.SideBar;

import java.util.List;

@LayoutId(R.layout.activity_country)
public class CountryActivity extends BaseActivity {
    private static final String TAG = CountryActivity.class.getSimpleName();

    public static final String COUNTRY_NUMBER = "country_number";
    public static final String AREA = "area";
    public static final String AREA_CODE = "areaCode";

    @Override
    protected void init() {
        super.init();
        final CountryVm countryViewModel = ViewModelProviders.of(this).get(CountryVm.class);
        final ListView registCountryListView = (ListView) findViewById(R.id.area_list);
        SideBar sideBar = (SideBar) findViewById(R.id.area_side_bar);
        TextView dialog = (TextView) findViewById(R.id.area_letter);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            int position = countryViewModel.getIndex(s);
            // -1 means the view model has no entry for that letter, so the list stays where it is.
            if (position != -1) {
                registCountryListView.setSelection(position);
            }
        });
        // The adapter starts with no data and is filled by the first loaded state from the
        // observer.
        CountryAdapter adapter = new CountryAdapter(this, null);
        registCountryListView.setAdapter(adapter);
        registCountryListView.setOnItemClickListener((adapterView, view, position, l) -> {
            AreaCodeData areaCodeData = countryViewModel.getAreaCodeData(position);
            // With no data at that position, no result is set and the screen stays open.
            if (null != areaCodeData) {
                Intent intent = new Intent();
                intent.putExtra(AREA, areaCodeData.area);
                intent.putExtra(AREA_CODE, areaCodeData.areaCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The observer is tied to this activity's lifecycle and ignores null updates.
        countryViewModel.getAreaCodeList().observe(this, loadingData -> {
            if (loadingData != null) {
                switch (loadingData.getState()) {
                    // loaded
                    case 0:
                        // Loading ends even when the list is empty or null; that list is still set
                        // on the adapter before the failure toast appears.
                        dismissLoading();
                        List<AreaCodeData> areaList = loadingData.getData();
                        adapter.setData(areaList);
                        adapter.notifyDataSetChanged();
                        if (null == areaList || areaList.isEmpty()) {
                            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_get_area_fail));
                        }
                        break;
                    // loading
                    case 1:
                        showLoading();
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
