/*
 * Abstract base for screens that switch between a "phone" mode and a "user" mode. The mode string
 * comes in as an Intent extra built by getStartIntent and is written to the saved state, so it
 * survives recreation. Subclasses implement transformPhone and transformUser and can call
 * transform. That method animates the transform_container view out and back in, replacing the
 * fragment inside it between the two animations. Finishing always plays a close-to-top exit
 * animation.
 */
package com.galvatra.mliao.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.AnimatorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.galvatra.mliao.R;

public abstract class PhoneUserTransformActivity extends BaseActivity {
    public static String TYPE_PHONE = "phone";
    public static String TYPE_USER = "user";

    private static String TYPE = "type";
    private String mType;

    /**
     * Subclasses build their launch Intent here, so the type is always stored under the same key
     * that init reads.
     */
    protected static Intent getStartIntent(Context context, String type,
                                           Class<? extends PhoneUserTransformActivity> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mType = null;
        // Saved state wins over the Intent, so the mode restored after recreation is the one last
        // saved, not the one first launched with.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString(TYPE);
        } else {
            mType = getIntent().getStringExtra(TYPE);
        }
    }

    /**
     * Returns TYPE_PHONE, TYPE_USER or null if neither source had a value.
     */
    protected String getType() {
        return mType;
    }

    abstract public void transformPhone();

    abstract public void transformUser();

    /**
     * activity 切换过渡
     *
     * @param fragment
     * @param animatorBefore
     * @param animatorAfter
     */
    protected void transform(Fragment fragment, @AnimatorRes int animatorBefore,
                             @AnimatorRes int animatorAfter) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The first animator hides the old content; its end listener is where the fragment swap
        // happens.
        Animator before = AnimatorInflater.loadAnimator(this, animatorBefore);
        before.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {

                // The replace runs only after the first animator ends, so the swap is hidden
                // between the two animations; commitAllowingStateLoss keeps it from throwing if
                // state has already been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.transform_container, fragment)
                        .commitAllowingStateLoss();
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        Animator after = AnimatorInflater.loadAnimator(this, animatorAfter);
        // playSequentially makes the second animator start only after the first ends, and
        // setTarget below applies both to the container.
        animatorSet.playSequentially(before, after);
        animatorSet.setTarget(findViewById(R.id.transform_container));
        animatorSet.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TYPE, mType);
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation for the screen underneath, and activity_close_from_top plays
        // as this screen leaves.
        overridePendingTransition(0, R.anim.activity_close_from_top);

    }
}
