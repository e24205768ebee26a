// Stand-in for the maker's in-house library (not served): only the members this app calls.
package com.galvatra.bxlib.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.galvatra.bxlib.annotation.LayoutId;

/**
 * Activity base with a data-binding content view. onCreate runs, in order: {@link #before()} (read
 * the intent, prepare data; may finish the activity), setting the content view from
 * {@link #getLayoutId()} with the binding kept in {@link #mBinding}, {@link #init(Bundle)} (set up
 * the views) and {@link #after()} (start the work that needs the views).
 *
 * @param <T> the binding class of the layout
 */
public abstract class LibBindingActivity<T extends ViewDataBinding> extends AppCompatActivity {
    /**
     * The binding of the content view; null when the activity has no layout id or the layout is not
     * a data-binding layout.
     */
    protected T mBinding;
    /**
     * True when onCreate returned early because before() finished the activity: no content view was
     * set and init()/after() did not run, so onDestroy must not tear down what they set up.
     */
    protected boolean isReturn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        before();
        if (isFinishing()) {
            isReturn = true;
            return;
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            mBinding = DataBindingUtil.setContentView(this, layoutId);
        }
        init(savedInstanceState);
        after();
    }

    /**
     * The content layout: by default the {@link LayoutId} of the class (or of its nearest annotated
     * superclass); 0 sets none, for activities that set their content view themselves.
     */
    public int getLayoutId() {
        LayoutId layoutId = getClass().getAnnotation(LayoutId.class);
        return layoutId == null ? 0 : layoutId.value();
    }

    /**
     * Runs before the content view is set.
     */
    protected void before() {
    }

    /**
     * Runs right after the content view is set; by default calls {@link #init()}.
     */
    protected void init(@Nullable Bundle savedInstanceState) {
        init();
    }

    protected void init() {
    }

    /**
     * Runs after init.
     */
    protected void after() {
    }
}
