// Stand-in for BGAPhotoPicker 1.2.x (cn.bingoogolapple.photopicker, not served): only the members this app calls.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A three-column grid of photo paths with a delete mark on each photo and an "add" cell while
 * fewer than nine photos are shown; a photo dragged after a long press swaps places with the one it
 * is dropped on. Clicks and swaps go to the {@link Delegate}.
 */
public class BGASortableNinePhotoLayout extends RecyclerView {
    /**
     * The limit is fixed at nine in this stub. BGAPhotoPicker lets it be set by a layout attribute
     * or at run time.
     */
    private static final int MAX_ITEM_COUNT = 9;
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private final PhotoAdapter mAdapter = new PhotoAdapter();

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub hands attrs and defStyle only to RecyclerView and reads none of BGAPhotoPicker's
     * own layout attributes, such as column count or maximum item count, while the library applies
     * them. So here the grid always has three columns, at most nine photos, and dragging and
     * deleting are always on.
     */
    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(mAdapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                return viewHolder.getItemViewType() == TYPE_ADD ? 0 : super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                if (to.getItemViewType() == TYPE_ADD) {
                    return false;
                }
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                Collections.swap(mData, fromPosition, toPosition);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                if (mDelegate != null) {
                    mDelegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, fromPosition, toPosition, mData);
                }
                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** The photo paths to show; null shows none. */
    public void setData(ArrayList<String> photos) {
        mData = photos == null ? new ArrayList<String>() : photos;
        mAdapter.notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    /** Number of photos (the add cell not counted). */
    public int getItemCount() {
        return mData.size();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** A cell as high as it is wide. */
    private static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private class PhotoAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return mData.size() < MAX_ITEM_COUNT ? mData.size() + 1 : mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < mData.size() ? TYPE_PHOTO : TYPE_ADD;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int margin = (int) (3 * context.getResources().getDisplayMetrics().density);
            SquareCell cell = new SquareCell(context);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(lp);
            if (viewType == TYPE_ADD) {
                TextView add = new TextView(context);
                add.setText("+");
                add.setTextSize(36);
                add.setTextColor(0xFF999999);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(0xFFEEEEEE);
                cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView delete = new TextView(context);
                delete.setText("\u00d7");
                delete.setTextColor(Color.WHITE);
                delete.setGravity(Gravity.CENTER);
                delete.setBackgroundColor(0x99000000);
                int size = margin * 8;
                cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            final ViewHolder holder = new ViewHolder(cell) {
            };
            cell.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (mDelegate == null || position == NO_POSITION) {
                    return;
                }
                if (holder.getItemViewType() == TYPE_ADD) {
                    mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData);
                } else {
                    mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
                }
            });
            if (viewType == TYPE_PHOTO) {
                cell.getChildAt(1).setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (mDelegate != null && position != NO_POSITION && position < mData.size()) {
                        mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_PHOTO) {
                ImageView image = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
                Glide.with(image.getContext()).load(new File(mData.get(position))).into(image);
            }
        }
    }
}
