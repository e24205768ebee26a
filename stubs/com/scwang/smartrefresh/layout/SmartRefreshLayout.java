// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more around one content child. Pulling down at the top of the content
 * (refresh enabled) shows the header and calls the refresh listener; pulling up at its end, or
 * with auto load-more simply scrolling to its end (load-more enabled), shows the footer and calls
 * the load-more listener. finishRefresh() / finishLoadMore() put header / footer away.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private RefreshInternal mHeader;
    private RefreshInternal mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableScrollContentWhenRefreshed = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    private int mDragDirection; // 1 pulling down, -1 pulling up

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = content();
            if (mEnableAutoLoadMore && content != null && content.canScrollVertically(-1)
                    && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        mHeader = replaceEdge(mHeader, header, Gravity.TOP);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        mFooter = replaceEdge(mFooter, footer, Gravity.BOTTOM);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Whether reaching the end of the content by scrolling starts loading more by itself. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Whether the content may scroll to show what a refresh added. This stand-in never scrolls the
     * content itself when a refresh ends, so the content keeps its place either way.
     */
    public SmartRefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // a load-more listener turns load-more on unless the caller has set it explicitly
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            int delay = mHeader == null ? 0 : mHeader.onFinish(this, true);
            postDelayed(() -> {
                if (!mRefreshing) {
                    hide(mHeader);
                }
            }, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            int delay = mFooter == null ? 0 : mFooter.onFinish(this, true);
            postDelayed(() -> {
                if (!mLoading) {
                    hide(mFooter);
                }
            }, Math.max(0, delay));
        }
        return this;
    }

    private RefreshInternal replaceEdge(RefreshInternal old, RefreshInternal edge, int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        View view = edge.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null && lp.height != 0 ? lp.height : LayoutParams.WRAP_CONTENT;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        return edge;
    }

    /** The default edge when none was set: a spinner strip. */
    private RefreshInternal spinnerEdge(int gravity) {
        final FrameLayout strip = new FrameLayout(getContext());
        strip.setMinimumHeight(mTrigger);
        strip.addView(new ProgressBar(getContext()), new LayoutParams(mTrigger * 2 / 3, mTrigger * 2 / 3, Gravity.CENTER));
        RefreshInternal edge = new RefreshInternal() {
            @NonNull
            @Override
            public View getView() {
                return strip;
            }

            @Override
            public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
            }

            @Override
            public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
                return 0;
            }
        };
        return replaceEdge(null, edge, gravity);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    private int show(RefreshInternal edge) {
        View view = edge.getView();
        view.setVisibility(VISIBLE);
        view.bringToFront();
        view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = Math.max(view.getMeasuredHeight(), 1);
        edge.onStartAnimator(this, height, height * 2);
        return height;
    }

    private void hide(RefreshInternal edge) {
        if (edge != null) {
            edge.getView().setVisibility(GONE);
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private void startRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) {
            return;
        }
        mRefreshing = true;
        if (mHeader == null) {
            // With no header set, the stub adds a plain spinner strip that never animates, where
            // the library would use its own default header or one from a registered default
            // creator.
            mHeader = spinnerEdge(Gravity.TOP);
        }
        int height = show(mHeader);
        View content = content();
        if (content != null) {
            // The content jumps to the header's height at once; the library animates the content
            // and the header into place, and animates them back when the refresh ends.
            content.setTranslationY(height);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mRefreshing || mLoading || !mEnableLoadMore) {
            return;
        }
        mLoading = true;
        if (mFooter == null) {
            mFooter = spinnerEdge(Gravity.BOTTOM);
        }
        int height = show(mFooter);
        View content = content();
        if (content != null) {
            content.setTranslationY(-height);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    private boolean startDragIfPulled(float dy) {
        if (mRefreshing || mLoading) {
            return false;
        }
        View content = content();
        if (dy > mTouchSlop && mEnableRefresh && (content == null || !content.canScrollVertically(-1))) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && (content == null || !content.canScrollVertically(1))) {
            mDragDirection = -1;
        }
        return mDragDirection != 0;
    }

    /**
     * Pulls are caught only by intercepting touch events: unlike the library, the stub takes no
     * part in nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragDirection != 0 || startDragIfPulled(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !startDragIfPulled(dy)) {
                    return true;
                }
                if (content != null) {
                    // The content follows the finger at a fixed half rate with no upper limit, and
                    // the header or footer stays hidden until the release, unlike the library,
                    // which reveals the edge while pulling and damps the pull past the edge's
                    // height.
                    content.setTranslationY((mDragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy)) * DRAG_RATE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mDragDirection;
                mDragDirection = 0;
                boolean pulledEnough = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy) * DRAG_RATE >= mTrigger;
                if (direction > 0 && pulledEnough) {
                    startRefresh();
                } else if (direction < 0 && pulledEnough) {
                    startLoadMore();
                } else if (!mRefreshing && !mLoading && content != null) {
                    content.setTranslationY(0);
                }
                return true;
            default:
                return false;
        }
    }
}
