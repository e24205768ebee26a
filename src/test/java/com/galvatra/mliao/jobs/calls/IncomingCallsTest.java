package com.galvatra.mliao.jobs.calls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.permission.FloatWindowManager;
import com.galvatra.mliao.ui.activity.AgoraActivity;
import com.galvatra.mliao.ui.activity.WebrtcActivity;
import com.galvatra.mliao.vm.WebrtcVm;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.jivesoftware.smack.packet.Stanza;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * A friend calls: through Agora (the invite reaches the app, which rings, answers, connects and
 * hangs up), then through WebRTC (answered, connected, shrunk to the floating window, restored, hung up;
 * a video call shrunk and restored before the friend's video arrives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class IncomingCallsTest {
    @Test
    public void incomingCallsAreAnsweredConnectedAndEnded() throws Exception {
        AppDriver app = new AppDriver();
        String me = Jobs.loggedIn(app, "ci");
        OtherUser a = OtherUser.register("ca");
        Jobs.befriend(app, me, a);

        Signals.agora(a, "invite_call", "ch" + a.name, me, "{\"type\":\"audio\",\"chatType\":0}");
        assertTrue(app.until(() -> app.current() instanceof AgoraActivity, 10_000));
        Activity call = app.current();
        app.click(R.id.answer);
        assertNotNull(Jobs.await(app, a, s -> Signals.isSignal(s, "accept_call")));
        RtcEngine other = RtcEngine.create(RuntimeEnvironment.getApplication(), "id", new IRtcEngineEventHandler() {
        });
        other.joinChannel("t", "ch" + a.name, "", 0);
        assertTrue(app.until(() -> ((WebrtcVm) ReflectionHelpers.getField(call, "mVm")).isAnswer.get(), 10_000));
        Jobs.clickDescribed(app, "Hang up");
        Stanza end = Jobs.await(app, a, s -> Signals.isSignal(s, "refuse_call"));
        assertTrue(String.valueOf(end), end != null && end.toXML().toString().contains("hungup") && call.isFinishing());
        other.leaveChannel();

        ShadowSettings.setCanDrawOverlays(true);
        Signals.webrtc(a, me, "init", null);
        assertTrue(app.until(() -> app.current() instanceof WebrtcActivity, 10_000));
        Jobs.clickDescribed(app, "Answer");
        assertNotNull(Jobs.await(app, a, s -> s.toXML().toString().contains("offer")));
        Signals.webrtc(a, me, "answer", "v=0 answer of " + a.name);
        Signals.webrtc(a, me, "ICE", "candidate:1 1 udp 2122260223 peer.local 50000 typ host generation 0");
        Activity webrtc = app.current();
        assertTrue(app.until(() -> ((WebrtcVm) ReflectionHelpers.getField(webrtc, "mVm")).isAnswer.get(), 10_000));
        shrinkAndRestore(app, webrtc);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        Jobs.clickDescribed(app, "Mute");
        assertTrue(audio.isMicrophoneMute());
        Activity restored = app.current();
        Jobs.clickDescribed(app, "Hang up");
        assertNotNull(Jobs.await(app, a, s -> s.toXML().toString().contains("leave")));
        // once the ended call's screen is destroyed, the microphone and the audio mode are as before
        ReflectionHelpers.callInstanceMethod(Activity.class, restored, "performDestroy");
        assertTrue(!audio.isMicrophoneMute() && audio.getMode() == AudioManager.MODE_NORMAL);

        // a video call shrunk before the friend's video arrives goes to the floating window and back
        // (the first call's screen, finished when it shrank, is destroyed first, as on a device)
        ReflectionHelpers.callInstanceMethod(Activity.class, webrtc, "performDestroy");
        Signals.webrtc(a, me, "init", null, "video");
        assertTrue(app.until(() -> app.current() instanceof WebrtcActivity, 10_000));
        Activity video = app.current();
        Jobs.clickDescribed(app, "Answer");
        assertNotNull(Jobs.await(app, a, s -> s.toXML().toString().contains("offer") && s.toXML().toString().contains("video")));
        shrinkAndRestore(app, video);
        Jobs.clickDescribed(app, "Hang up");
        assertNotNull(Jobs.await(app, a, s -> s.toXML().toString().contains("leave")));
        a.close();
    }

    /** Shrinks the call to the floating window, then taps the window to bring a new call screen back. */
    private static void shrinkAndRestore(AppDriver app, Activity call) {
        app.click(R.id.iv_small);
        View window = ReflectionHelpers.getField(FloatWindowManager.getInstance(), "mWindowView");
        assertTrue(call.isFinishing() && window.isAttachedToWindow());
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(app.until(() -> app.current() instanceof WebrtcActivity && app.current() != call, 10_000));
    }
}
