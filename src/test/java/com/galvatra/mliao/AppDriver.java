package com.galvatra.mliao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.galvatra.mliao.ui.activity.PreLoadingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric the way the device would: it starts the activities and services
 * that the app asks for, lets the main looper run while the app's own threads (XMPP, HTTP) work,
 * and draws the current screen to a PNG.
 */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();

    public AppDriver() {
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        // a device's shared storage is mounted (Robolectric's default is "removed")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Launches the app from its launcher activity and lets it settle. */
    public Activity launch() {
        start(new Intent(app, PreLoadingActivity.class));
        return settle();
    }

    /** Starts an activity as the system would for this intent. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until nothing new starts for two seconds (at most 30 s); the top activity. */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30_000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2_000) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
        return current();
    }

    /** Runs the app until the condition holds; false when it does not within the time. */
    public boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    /**
     * One round: the main looper's due work; the screen below a finished one comes back; then the
     * services the app started and those it stopped, and the activities it started.
     */
    public boolean step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        uncover();
        boolean started = false;
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            startService(service);
            started = true;
        }
        // after the starts: the app's "exit" sends a last request to its service, then stops it
        while ((service = shadowApp.getNextStoppedService()) != null) {
            for (Service running : services) {
                if (running.getClass().getName().equals(service.getComponent().getClassName())) {
                    services.remove(running);
                    running.onDestroy();
                    break;
                }
            }
        }
        Intent next;
        while ((next = shadowApp.getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                start(next);
                started = true;
            }
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return started;
    }

    /**
     * When the top activity has finished, the one below it comes to the front again and gets
     * onPause, onStop, onStart and onResume (activities started here are never paused while covered).
     */
    private void uncover() {
        int top = activities.size() - 1;
        while (top > 0 && activities.get(top).get().isFinishing()) {
            activities.remove(top--);
            Activity below = activities.get(top).get();
            if (!below.isFinishing() && !below.isDestroyed()) {
                activities.get(top).pause().stop().start().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            for (Service running : services) {
                if (running.getClass() == cls) {
                    running.onStartCommand(intent, 0, 0);
                    return;
                }
            }
            Service service = Robolectric.buildService(cls, intent).create().get();
            services.add(service);
            service.onStartCommand(intent, 0, 0);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running service of this class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        for (Service running : services) {
            if (running.getClass() == cls) {
                return (T) running;
            }
        }
        return null;
    }

    /** The activity started last that is not finishing. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Clicks a view of the current screen and runs what follows. */
    public void click(int viewId) {
        View view = current().findViewById(viewId);
        if (view == null) {
            throw new IllegalStateException("no view " + viewId + " on " + current());
        }
        view.performClick();
        step();
    }

    /** Clicks the view of the current screen that shows this text, and runs what follows. */
    public void clickText(String text) {
        View view = findText(current().getWindow().getDecorView(), text);
        if (view == null) {
            throw new IllegalStateException("no \"" + text + "\" on " + current());
        }
        view.performClick();
        step();
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Registers a user by name on the server stand-in through the app's own registration view
     * model, as the user-name registration screen does, which stores the login token; the app is
     * then logged in for its next start.
     */
    public void registerUser(String name, String password) {
        com.galvatra.mliao.vm.RegisterUserVm vm = new com.galvatra.mliao.vm.RegisterUserVm();
        vm.getRegisterData().userName.set(name);
        vm.getRegisterData().password.set(password);
        vm.register();
        if (!until(() -> vm.getRegisterResult().getValue() != null && vm.getRegisterResult().getValue().getState() != 1, 15_000)) {
            throw new IllegalStateException("no answer to the registration of " + name);
        }
        com.galvatra.mliao.data.LoadingData<com.galvatra.mliao.bean.LoginTokenBean> result = vm.getRegisterResult().getValue();
        if (result.getState() != 0) {
            throw new IllegalStateException("registration of " + name + " failed: " + result.getErr());
        }
        vm.handleLoginInfo(result.getData().getJid(), result.getData().getAuto_login_token());
    }

    /** Draws the current screen into a PNG file. */
    public File screenshot(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
