/*
 * Builds three screens directly with Robolectric and checks, through their data bindings, the
 * theme, the values shown and the two-way links to view models. The edit-text screen gets its
 * title, content, hint and limit from intent extras. The password screen's binding is fetched from
 * one of its views, and its vm is read from that binding. After each change that the binding
 * applies later, the main looper is idled before asserting.
 */
package com.galvatra.mliao.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.EditTextActivity;
import com.galvatra.mliao.ui.activity.ModifyPasswordActivity;
import com.galvatra.mliao.ui.activity.PreLoadingActivity;
import com.galvatra.mliao.vm.ModifyPasswordVm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Screens under the manifest's theme, their layouts inflated into their bindings and bound to their view models. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBindingTest {

    /**
     * The theme must resolve colorPrimary to the app's own colour and give no support action bar.
     */
    @Test
    public void launcherRunsUnderAppTheme() {
        PreLoadingActivity launcher = Robolectric.buildActivity(PreLoadingActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        assertTrue(launcher.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true));
        assertEquals(ContextCompat.getColor(launcher, R.color.colorPrimary), primary.data);
        assertNull(launcher.getSupportActionBar());
    }

    /** A committed binding: the edit screen shows its vm's text, hint and count; clear empties it. */
    @Test
    public void editTextScreenShowsItsVmAndClears() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class)
                .putExtra(EditTextActivity.EDIT_TITLE, "Nickname").putExtra(EditTextActivity.EDIT_CONTENT, "alice")
                .putExtra(EditTextActivity.EDIT_HINT, "Your name").putExtra(EditTextActivity.EDIT_LENGTH, 20);
        EditTextActivity screen = Robolectric.buildActivity(EditTextActivity.class, intent).setup().get();
        // findBinding looks from this view up through its parents for the root bound by the
        // layout's binding, so the edit field leads to the whole screen's binding.
        ActivityEditTextBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.edit_text_edit));

        assertEquals("Nickname", b.editTextTitle.getMidView().getText().toString());
        assertEquals("alice", b.editTextEdit.getText().toString());
        assertEquals("Your name", b.editTextEdit.getHint().toString());
        // The count is the content length over the limit: "alice" has five characters and the
        // limit is 20, giving 5/20.
        assertEquals("5/20", b.editLength.getText().toString());
        assertEquals(View.VISIBLE, b.editClear.getVisibility());

        b.editClear.performClick();
        // Idling lets the binding's pending updates run before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", b.editTextEdit.getText().toString());
        assertEquals("0/20", b.editLength.getText().toString());
        assertEquals(View.INVISIBLE, b.editClear.getVisibility());
    }

    /** A new binding: the password screen binds both ways and its confirm runs the vm's checks. */
    @Test
    public void modifyPasswordScreenBindsBothWaysAndChecksOnConfirm() {
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ActivityModifyPasswordBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.confirm));
        ModifyPasswordVm vm = b.getVm();

        // Setting the vm field pushes into the EditText, and checking the box pushes showOld back
        // into the vm, which switches the old field to a visible password.
        vm.newPassword.set("new-one");
        b.oldCheckBox.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new-one", b.modifyPasswordNew.getText().toString());
        assertTrue(vm.showOld.get());
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                b.modifyPasswordOld.getInputType() & InputType.TYPE_MASK_VARIATION);

        // The old password is still empty, so the first confirm stops at that check with a toast.
        b.confirm.performClick();
        assertEquals(screen.getString(R.string.old_password_empty), ShadowToast.getTextOfLatestToast());
        b.modifyPasswordOld.setText("old-one");
        // Typed text reaches the vm through the binding; the repeat differs from new-one, so the
        // mismatch toast follows.
        b.modifyPasswordAgain.setText("other");
        b.confirm.performClick();
        assertEquals("old-one", vm.oldPassword.get());
        assertEquals(screen.getString(R.string.password_inconsistent), ShadowToast.getTextOfLatestToast());
    }
}
