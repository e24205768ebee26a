/*
 * Pages a list of fragments in a pager, adding each fragment to the container through the stored
 * fragment manager when its page is instantiated and removing it when the page is destroyed.
 * setData removes every current fragment in one transaction before swapping the list.
 * getItemPosition reports every page as changed, so after notifyDataSetChanged the pager rebuilds
 * its pages from the current list.
 */
package com.galvatra.mliao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

//进行装载多个facefragment的FragmentPageAdapter
public class Face2PageAdapter extends FragmentPagerAdapter {
    private static final String TAG = Face2PageAdapter.class.getSimpleName();
    private List<Fragment> mData;
    private FragmentManager mFm;

    public Face2PageAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        mFm = fm;
        mData = data;
    }

    public void setData(List<Fragment> data) {
        //删除原来的fragment，重用的时候是先删再重新加上
        FragmentTransaction fragmentTransaction = mFm.beginTransaction();
        // getCount reads the old list here, before mData is replaced; a null old list gives 0 and
        // nothing is removed. setData itself does not notify the pager.
        int size = getCount();
        for (int i = 0; i < size; i++) {
            fragmentTransaction.remove(mData.get(i));
        }
        fragmentTransaction.commit();
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null; any other position outside the list throws from
        // List.get.
        return mData != null && !mData.isEmpty() ? mData.get(position) : null;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // The fragment is added under the container's id; commit schedules the transaction rather
        // than running it at once.
        mFm.beginTransaction().add(container.getId(), fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFm.beginTransaction().remove((Fragment) object).commit();
    }

}
