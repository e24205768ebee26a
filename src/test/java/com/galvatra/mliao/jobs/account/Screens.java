package com.galvatra.mliao.jobs.account;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.LoginInfoSql;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the shared AppDriver does not take: a logged-in start, typing, taps on rows, parents, dialogs. */
final class Screens {
    private Screens() {
    }

    /** A new user, registered by name and logged in, on the Me tab; the user name. */
    static String onMeTab(AppDriver app) {
        LoginInfoSql.delete(); // the database session outlives a test method
        String name = "u" + System.nanoTime() % 10_000_000 + "x";
        app.launch();
        app.registerUser(name, "secret12");
        app.launch();
        app.click(R.id.main_tab_mine);
        return name;
    }

    static boolean toasted(AppDriver app, int text) {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        return app.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 15_000);
    }

    static void type(AppDriver app, int editId, String text) {
        ((EditText) app.current().findViewById(editId)).setText(text);
    }

    /** Taps the text (in the dialog shown last, else on the screen) as a finger does. */
    static void tap(AppDriver app, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        tap(app, view != null ? view : find(app.current().getWindow().getDecorView(), text));
    }

    /** The tap reaches the list row it falls on, or the view or parent that takes clicks. */
    static void tap(AppDriver app, View view) {
        while (!(view.getParent() instanceof AdapterView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        app.step();
    }

    static void longPress(AppDriver app, String text) {
        View view = find(app.current().getWindow().getDecorView(), text);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        app.step();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
