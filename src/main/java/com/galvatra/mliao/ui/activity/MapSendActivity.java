/*
 * Base screen for picking and sending a location. Subclasses supply the map view, the view model
 * and map movement; this class manages the nearby-address list and the map height. Each time the
 * map stops moving, the center is stored, and unless the move came from tapping an address, a
 * reverse search refills the list with its first row checked. Swipes on the list fold the map to
 * 45% or open it to 60% of the screen height. sendLocation returns the checked address under "map"
 * with result SEND_LOCATION, and an address chosen in MapSearchActivity moves the map there.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.databinding.ActivityMapBinding;
import com.galvatra.mliao.ui.adapter.AddressAdapter;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.MapVmView;
import com.galvatra.mliao.vm.MapSendVm;
import com.galvatra.mliao.widget.DividerItemDecoration;

@LayoutId(R.layout.activity_map)
public abstract class MapSendActivity extends BaseActivity<ActivityMapBinding> implements MapVmView {

    private static final double MAP_FOLD_SIZE = 0.45;
    private static final double MAP_OPEN_SIZE = 0.6;
    public static final int SEND_LOCATION = 5001;

    /**
     * Current map height state, so foldMap and openMap resize only when the state actually
     * changes.
     */
    private boolean isOpenMap;
    private int mScreenHeight;
    /**
     * Set when a row tap moves the map, so the next moveMapFinish skips the reverse search and
     * keeps the tapped row checked. That callback clears it again.
     */
    private boolean isCheckState;
    private AddressAdapter mAddressAdapter;
    private MapSendVm mMapVm;
    private int mCheckIndex;
    private LinearLayoutManager mAddressManager;


    /**
     * Only the extras are set here; the caller supplies the target class, since this class is
     * abstract.
     */
    public static Intent getStartIntent(String chatJid, String chatType) {
        Intent intent = new Intent();
        intent.putExtra("targetJid", chatJid);
        intent.putExtra("chatType", chatType);
        return intent;
    }

    @Override
    protected void before() {
        super.before();
        // The screen height sets both map sizes. For example, with 2000 pixels the map is 900 tall
        // when folded and 1200 when open.
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Index 0 places the map view beneath any other children already in mapContainer.
        mBinding.mapContainer.addView(createMapView(savedInstanceState), 0);
        mMapVm = createMapVm();
        mBinding.setVm(mMapVm);
        mBinding.mapAddress.setOnTouchListener(new AddressListTouch());

        mAddressManager = new LinearLayoutManager(this);
        mBinding.mapAddress.setLayoutManager(mAddressManager);
        mAddressAdapter = new AddressAdapter(this, mMapVm.addresses);
        mBinding.mapAddress.setAdapter(mAddressAdapter);
        mAddressAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (position != mCheckIndex) {
                    isCheckState = true;
                    setCheckIndex(position);
                    notifyData();
                    AddressBean map = mMapVm.addresses.get(position);
                    moveMap(map.getLatitude(), map.getLongitude());
                }
            }
        });

        mBinding.mapAddress.addItemDecoration(new DividerItemDecoration(this));
    }

    @Override
    protected void after() {
        super.after();
        // isOpenMap starts false, so this call does resize the map to the open height.
        openMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isReturn) {
            mMapVm.stopLocation();
        }
    }

    public abstract View createMapView(@Nullable Bundle savedInstanceState);

    @Override
    public void notifyData() {
        mAddressAdapter.notifyDataSetChanged();
    }

    public void foldMap() {
        if (isOpenMap) {
            isOpenMap = false;
            changeMapSize((int) (mScreenHeight * MAP_FOLD_SIZE));
        }
    }

    public void openMap() {
        if (!isOpenMap) {
            isOpenMap = true;
            changeMapSize((int) (mScreenHeight * MAP_OPEN_SIZE));
        }
    }

    /**
     * Writes the new height into the container's existing layout params and sets them back, so the
     * container is laid out again.
     */
    private void changeMapSize(int mapHeight) {
        ViewGroup.LayoutParams layoutParams = mBinding.mapContainer.getLayoutParams();
        layoutParams.height = mapHeight;
        mBinding.mapContainer.setLayoutParams(layoutParams);
    }

    public void searchAddress(double latitude, double longitude) {
        // Checks row 0 before the new results arrive, so the first address of the fresh list is
        // the one selected.
        setCheckIndex(0);
        mMapVm.searchAddress(latitude, longitude);
    }

    private void setCheckIndex(int checkIndex) {
        this.mCheckIndex = checkIndex;
        mAddressAdapter.setCheckIndex(checkIndex);
    }

    /**
     * 地图移动结束的回调
     * @param latitude
     * @param longitude
     */
    public void moveMapFinish(double latitude, double longitude) {
        // The center is stored on every move, even when no reverse search follows.
        mMapVm.setMidCoordinate(latitude, longitude);
        if (!isCheckState) {
            searchAddress(latitude, longitude);
            openMap();
        }
        // Reset every time, so only the single move caused by a row tap skips the search.
        isCheckState = false;
    }

    @Override
    public void onSearchSuccess() {
        mBinding.mapLoading.setVisibility(View.GONE);
        mBinding.mapAddress.setVisibility(View.VISIBLE);
        mAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFail() {
        // A failure keeps any addresses already shown. The loading view replaces the list only
        // when there is nothing to show.
        if (mMapVm.addresses.size() == 0) {
            mBinding.mapLoading.setVisibility(View.VISIBLE);
            mBinding.mapAddress.setVisibility(View.GONE);
        }
    }

    public abstract MapSendVm createMapVm();

    public abstract void moveMap(double latitude, double longitude);

    public void moveLocation(View view) {
        moveMap(mMapVm.getLocationLatitude(), mMapVm.getLocationLongitude());
    }

    public void toSearch(View view) {
        MapSearchActivity.start(this,MapSearchActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MapSearchActivity.RESULT_SUCCESS) {
            // A search result moves the map without setting isCheckState, so when moveMapFinish
            // follows, a reverse search runs for the new center.
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
            if (addressBean != null) {
                moveMap(addressBean.getLatitude(), addressBean.getLongitude());
            }
        }
    }

    public void sendLocation(View view) {
        // When getAddress returns null, only a toast is shown and the screen stays open.
        AddressBean addressBean = mMapVm.getAddress(mCheckIndex);
        if (addressBean != null) {
            Intent intent = new Intent();
            intent.putExtra("map", addressBean);
            setResult(SEND_LOCATION, intent);
            finish();
        } else {
            ToastUtils.toast(getString(R.string.send_position));
        }
    }

    private class AddressListTouch implements View.OnTouchListener {

        private float mDownX;
        private float mDownY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the Y difference between down and up is used, so a vertical scroll that
                    // drifts sideways still triggers these branches.
                    if (event.getY() - mDownY > 0) { // 由上向下
                        // A downward swipe opens the map only when the list is scrolled to its top
                        // row.
                        if (mAddressManager.findFirstVisibleItemPosition() == 0) {
                            openMap();
                            return false;
                        }
                    }
                    // An upward swipe folds the map and, when the last row is visible, asks for
                    // more addresses.
                    if (event.getY() - mDownY < 0) { // 由下向上
                        foldMap();
                        if (mAddressManager.findLastVisibleItemPosition() == mMapVm.addresses.size() - 1) {
                            mMapVm.loadMoreAddress();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the RecyclerView handle every touch as usual, so the list still
            // scrolls while the swipe direction is read.
            return false;
        }
    }
}
