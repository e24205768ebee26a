/*
 * Checks what a user with no rights on the shared server sees, and the gesture lock on private
 * chats. A long press on the menu must not open the reserve dialog, and the advanced protection
 * row must be hidden. Private chats open unlocked the first time; a gesture set in their settings
 * then guards them. A wrong gesture is refused with a count of tries left and the right one opens
 * them. The helpers reach the Me tab's head through its private binding and draw gestures by touch
 * events on the pattern view.
 */
package com.galvatra.mliao.jobs.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.FragmentTabMineBinding;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.ui.activity.CheckGestureActivity;
import com.galvatra.mliao.ui.activity.CreateGestureActivity;
import com.galvatra.mliao.ui.activity.PrivateChatSessionActivity;
import com.galvatra.mliao.ui.fragment.TabMineFragment;
import com.galvatra.mliao.ui.reserve.ReserveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Without rights (the shared server grants none) the advanced functions and reserved messages stay
 * closed; the private chats, behind a gesture set in their privacy settings, refuse a wrong
 * gesture and open on the right one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class PrivacyTest {
    @Test
    public void rightsCheckAndTheGestureLockedPrivateChats() throws Exception {
        AppDriver app = new AppDriver();
        Jobs.loggedIn(app, "pl");
        FragmentActivity main = (FragmentActivity) app.current();
        // Without rights, the long press must not show the reserve dialog.
        main.findViewById(R.id.btn_menu).performLongClick();
        app.step();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReserveDialog);
        app.click(R.id.main_tab_mine);
        Jobs.clickRow(app, "Settings");
        assertEquals(View.GONE, app.current().findViewById(R.id.setting_advanced_protection).getVisibility());
        app.current().finish();
        app.step();

        openPrivateChats(app, main);
        assertTrue(app.current() instanceof PrivateChatSessionActivity); // no lock yet
        Jobs.clickRow(app, "Settings");
        app.click(R.id.gestures_pwd);
        assertTrue(app.current() instanceof CreateGestureActivity);
        // The same gesture is drawn twice, once to set it and once to repeat it.
        draw(app, 0, 3, 6, 7);
        draw(app, 0, 3, 6, 7);
        Jobs.clickRow(app, app.current().getString(R.string.confirm));
        // Closes every screen above the main activity so the Me tab is reachable again.
        while (app.current() != main) {
            app.current().finish();
            app.step();
        }
        openPrivateChats(app, main);
        assertTrue(app.current() instanceof CheckGestureActivity);
        draw(app, 0, 1, 2, 5);
        assertTrue(app.current() instanceof CheckGestureActivity
                && String.valueOf(ShadowToast.getTextOfLatestToast()).contains("4")); // tries left
        draw(app, 0, 3, 6, 7);
        app.settle();
        assertTrue(app.current() instanceof PrivateChatSessionActivity);
    }

    /** A long press on the user's head in the Me tab opens the private chats. */
    private static void openPrivateChats(AppDriver app, FragmentActivity main) {
        // Looks for the Me tab among the fragments attached to the main activity and reaches its
        // head through the private mBinding field; if the tab is not attached, nothing is pressed.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMineFragment) {
                ((FragmentTabMineBinding) ReflectionHelpers.getField(f, "mBinding")).fragmentTabHead.userInfoLayout.performLongClick();
            }
        }
        app.settle();
    }

    /** Draws a gesture through the dots (0-8, row by row) on the current screen's pattern view. */
    private static void draw(AppDriver app, int... dots) {
        View v = app.current().findViewById(R.id.lockPatternView);
        // One cell is a third of the smaller inner side. With a 300-pixel inner width, cell is
        // 100, and dot 5 (column 5 % 3 = 2, row 5 / 3 = 1) is touched at left padding + 250, top
        // padding + 150.
        float cell = Math.min(v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(),
                v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        // Runs once more than there are dots. The first event is DOWN and the middle ones are
        // MOVE; the extra last one repeats the final dot as UP. Event times step by one
        // millisecond each.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, v.getPaddingLeft() + cell * (dot % 3 + 0.5f),
                    v.getPaddingTop() + cell * (dot / 3 + 0.5f), 0));
        }
        // One step lets the screen react to the finished gesture, by saving it, refusing it or
        // opening the chats.
        app.step();
    }
}
