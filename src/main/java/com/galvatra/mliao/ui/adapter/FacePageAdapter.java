/*
 * Builds every page view of an emoji panel up front in the constructor and serves them to a
 * ViewPager from mData. Each grid page holds up to 20 names from faceNames plus a trailing "-1"
 * cell, and every grid shares the one FaceChoiceListener. When type is 1 and stored common emojis
 * exist for userJid, a header page comes first, holding a grid of those emojis and a grid of the
 * first 11 names plus "-1". instantiateItem re-reads the common emojis when position 1 is
 * instantiated. Views are only added to and removed from the container, never rebuilt.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.EmojiModel;
import com.galvatra.mliao.model.sql.EmojiSql;

import java.util.ArrayList;
import java.util.List;

//页面的pageradapter
public class FacePageAdapter extends PagerAdapter {

    private ArrayList<View> mData;
    private Context mContext;
    /**
     * Adapter of the common-emoji grid; assigned only when the header page is built.
     */
    private FaceAdapter common;
    private int type;
    /**
     * True only when the header page was built, which guarantees common is non-null where
     * instantiateItem uses it.
     */
    private boolean isHasCommon = false;
    private String userJid;
    private FaceChoiceListener listener;

    public FacePageAdapter(@NonNull List<String> faceNames, Context context, FaceChoiceListener listener, int type,String userJid) {
        //使用ArrayList来作为list，初始化分页数
        int page = faceNames.size() / 20 + 1;
        mData = new ArrayList<>(page);
        mContext = context;
        this.type = type;
        this.userJid = userJid;
        this.listener = listener;

        int i = 0, j;
        int size = faceNames.size();
        if (type == 1) {
            List<EmojiModel> emojiModels = EmojiSql.queryCommonEmoji(userJid);
            if (emojiModels != null && !emojiModels.isEmpty()) {
                isHasCommon = true;
                LinearLayout grid_face_head = (LinearLayout) View.inflate(context, R.layout.layout_grid_face_head, null);
                List<String> faces_common = new ArrayList<>();
                for (int k = 0; k < emojiModels.size(); k++) {
                    faces_common.add(emojiModels.get(k).getEmoji());
                }
                common = new FaceAdapter(context, faces_common);
                GridView gv_common = (GridView) grid_face_head.findViewById(R.id.gv_common);
                common.setFaceChoiceListener(listener);
                gv_common.setAdapter(common);

                GridView gv_head = (GridView) grid_face_head.findViewById(R.id.gv_head);
                List<String> faces_head = new ArrayList<>();
                // Reads indices 0 to 10, so this path needs at least 11 names or get throws.
                for (int k = 0; k < 11; k++) {
                    faces_head.add(faceNames.get(k));
                }
                faces_head.add("-1");
                FaceAdapter adapter_head = new FaceAdapter(context, faces_head);
                adapter_head.setFaceChoiceListener(listener);
                gv_head.setAdapter(adapter_head);
                //此外还需要加上一个常用表情的页面
                mData.add(grid_face_head);
            }
        }
        // Page i takes indices i*20 up to the smaller of (i+1)*20 and size, appended after any
        // header page.
        for (; i < page; i++) {
            ArrayList<String> faces = new ArrayList<>();
            for (j = i * 20; j < (i + 1) * 20 && j < size; j++) {
                faces.add(faceNames.get(j));
            }
            // The trailing "-1" is the cell FaceAdapter draws with its image.
            faces.add("-1");
            GridView gridView = (GridView) View.inflate(mContext, R.layout.layout_grid_face, null);
            FaceAdapter faceAdapter = new FaceAdapter(mContext, faces);
            faceAdapter.setFaceChoiceListener(listener);
            gridView.setAdapter(faceAdapter);
            mData.add(gridView);
        }
    }

    @Override
    public int getCount() {
        // Equals mData.size(), since the constructor always creates mData.
        return mData != null && mData.size() != 0 ? mData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its View, so identity is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the stored view for the position, the same object instantiateItem returned for
        // it.
        container.removeView(mData.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The new list is handed to common and the grid notified, so the header shows the stored
        // common emojis as they are now.
        if (position == 1 && type == 1 && isHasCommon) {
            List<EmojiModel> emojiModels = EmojiSql.queryCommonEmoji(userJid);
            if (emojiModels != null && !emojiModels.isEmpty()) {
                isHasCommon = true;
                List<String> faces_common = new ArrayList<>();
                for (int k = 0; k < emojiModels.size(); k++) {
                    faces_common.add(emojiModels.get(k).getEmoji());
                }
                common.setData(faces_common);
                common.notifyDataSetChanged();
            }
        }
        container.addView(mData.get(position));
        return mData.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as unchanged keeps the pages built in the constructor in place
        // across notifyDataSetChanged.
        return POSITION_UNCHANGED;
    }


    /**
     * Receives the tapped string, which can be "-1" when the trailing cell is tapped.
     */
    public interface FaceChoiceListener {
        void choiceFace(String faceName);
    }
}
