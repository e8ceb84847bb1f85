/*
 * Drives the speech module through the JavaScript bridge under Robolectric. Each test builds a
 * fresh HostExample.Host, calls module methods by name and feeds spoken fragments through
 * SpeechRecognizer.getRecognizer().hear, then checks what the call's promise settled to. The tests
 * cover permission handling, restarting, phone-number merging, sound playback, settings navigation
 * and direct manager use. They also cover the two result parsers.
 */
package com.brinotro.tsspeechrecognizer;

import android.Manifest;
import android.content.Intent;
import android.media.SoundPool;
import android.provider.Settings;

import com.brinotro.tsspeechrecognizer.bean.ResultBean;
import com.brinotro.tsspeechrecognizer.utils.JsonParser;
import com.brinotro.tsspeechrecognizer.utils.ResultRegular;
import com.brinotro.tsspeechrecognizer.utils.SoundUtils;
import com.iflytek.cloud.SpeechRecognizer;
import com.xg.ksb.HostExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {
    private HostExample.Host host;

    @Before
    public void startApp() {
        host = new HostExample.Host(true);
    }

    /**
     * Robolectric denies RECORD_AUDIO until it is granted, so every test that needs recognition
     * grants it first.
     */
    private void grantRecordAudio() {
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * reply.resolved is read only after hear, since the result arrives through the recognizer's
     * callbacks.
     */
    private Map<?, ?> startAndHear(String... fragments) throws Exception {
        HostExample.Reply reply = host.call("SpeechRecognizer.start");
        SpeechRecognizer.getRecognizer().hear(fragments);
        return (Map<?, ?>) reply.resolved;
    }

    @Test
    public void startResolvesTheSpokenText() throws Exception {
        grantRecordAudio();
        Map<?, ?> result = startAndHear("今天", "天气");
        assertEquals("0", result.get("resultCode"));
        assertEquals("今天天气", result.get("resultData"));
    }

    @Test
    public void startWorksWhenTheModuleWasMadeBeforeTheActivity() throws Exception {
        host = new HostExample.Host(false);
        // onHostResume sets the context's current activity, so start can find it even though the
        // module existed first.
        host.context.onHostResume(host.activity);
        grantRecordAudio();
        assertEquals("你好", startAndHear("你好").get("resultData"));
    }

    @Test
    public void startAgainSettlesTheEarlierStartAsCancelled() throws Exception {
        grantRecordAudio();
        // The first start hears nothing; the second start must settle it with resultCode "-1" and
        // still get its own text.
        HostExample.Reply first = host.call("SpeechRecognizer.start");
        Map<?, ?> second = startAndHear("你好");
        assertEquals("-1", ((Map<?, ?>) first.resolved).get("resultCode"));
        assertEquals("你好", second.get("resultData"));
    }

    @Test
    public void startKeepsAPhoneNumberOverTheOtherFragments() throws Exception {
        grantRecordAudio();
        // Merging "电话", then the number, then "谢谢" keeps only "13812345678": the number replaces
        // the word and outlasts the later word.
        assertEquals("13812345678", startAndHear("电话", "13812345678", "谢谢").get("resultData"));
    }

    @Test
    public void startResolvesTheErrorWithoutRecordAudioOrSpeech() throws Exception {
        // Without the grant, start resolves rather than rejects, with code "20006" and a message
        // that contains it.
        Map<?, ?> denied = (Map<?, ?>) host.call("SpeechRecognizer.start").resolved;
        assertEquals("20006", denied.get("resultCode"));
        assertEquals("听写失败,错误码：20006", denied.get("resultData"));

        grantRecordAudio();
        // With the grant but no fragments heard, the result carries "10118" instead.
        Map<?, ?> silence = startAndHear();
        assertEquals("10118", silence.get("resultCode"));
        assertTrue(((String) silence.get("resultData")).contains("10118"));
    }

    @Test
    public void closeBeforeTheResultSettlesNothing() throws Exception {
        grantRecordAudio();
        HostExample.Reply reply = host.call("SpeechRecognizer.start");
        // Closing between start and the first fragment must leave the promise unsettled even after
        // speech arrives.
        host.call("SpeechRecognizer.close");
        SpeechRecognizer.getRecognizer().hear("你好");
        assertFalse(reply.settled);
    }

    @Test
    public void playSoundPlaysSuccessOrWarnAtMostOncePerFiveSeconds() throws Exception {
        // "success" plays R.raw.success, and another name, here "other", plays R.raw.warn.
        host.call("SpeechRecognizer.playSound", "success");
        // The static mSoundPool is read again after each call, since a call may replace it, and
        // the resource is marked loaded before asserting it played.
        SoundPool pool = ReflectionHelpers.getStaticField(SoundUtils.class, "mSoundPool");
        shadowOf(pool).notifyResourceLoaded(R.raw.success, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.success));

        host.call("SpeechRecognizer.playSound", "other");
        pool = ReflectionHelpers.getStaticField(SoundUtils.class, "mSoundPool");
        shadowOf(pool).notifyResourceLoaded(R.raw.warn, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.warn));

        // A first playNotifyWithTime builds a new pool; an immediate second call leaves that pool
        // in place, which shows it was skipped inside the five-second window.
        SoundUtils.playNotifyWithTime(RuntimeEnvironment.getApplication(), SoundUtils.SoundType.SUCCESS);
        SoundPool played = ReflectionHelpers.getStaticField(SoundUtils.class, "mSoundPool");
        assertNotSame(pool, played);
        SoundUtils.playNotifyWithTime(RuntimeEnvironment.getApplication(), SoundUtils.SoundType.SUCCESS);
        assertSame(played, ReflectionHelpers.getStaticField(SoundUtils.class, "mSoundPool"));
    }

    @Test
    public void checkPermissionsTellsRecordAudio() throws Exception {
        // checkPermissions resolves a bare boolean, false until RECORD_AUDIO is granted.
        assertEquals(false, host.call("SpeechRecognizer.checkPermissions").resolved);
        grantRecordAudio();
        assertEquals(true, host.call("SpeechRecognizer.checkPermissions").resolved);
    }

    @Test
    public void routeToSettingOpensThisAppsDetails() throws Exception {
        // The screen is started from the application, so it is read from the application's shadow,
        // with this app's package URI.
        host.call("SpeechRecognizer.routeToSetting");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.xg.ksb", intent.getDataString());
    }

    @Test
    public void setParamReachesTheRecognizerAndDestroyStopsIt() throws Exception {
        grantRecordAudio();
        // The manager is built directly, bypassing the bridge, to check that setParam forwards its
        // entry to the recognizer's parameters.
        SpeechRecognizeManager manager = new SpeechRecognizeManager(RuntimeEnvironment.getApplication());
        manager.setParam(Collections.singletonMap("vad_eos", "2000"));
        assertEquals("2000", SpeechRecognizer.getRecognizer().getParameter("vad_eos"));

        final List<ResultBean> results = new ArrayList<>();
        manager.start(results::add);
        // destroy between start and speech means the callback must never fire, so the list stays
        // empty.
        manager.destroy();
        SpeechRecognizer.getRecognizer().hear("你好");
        assertTrue(results.isEmpty());
    }

    @Test
    public void resultRegularMergesFragments() {
        // getResult(previous, next): an empty previous gives next, plain words concatenate, and a
        // phone number replaces words and outlasts later ones; isPhone is false for "12812345678".
        assertEquals("你好", ResultRegular.getResult("", "你好"));
        assertEquals("你好世界", ResultRegular.getResult("你好", "世界"));
        assertEquals("13812345678", ResultRegular.getResult("你好", "13812345678"));
        assertEquals("13812345678", ResultRegular.getResult("13812345678", "谢谢"));
        assertFalse(ResultRegular.isPhone("12812345678"));
    }

    @Test
    public void jsonParserJoinsTheWordsOfAnIatResult() {
        // Only the first cw candidate counts: the second ws entry contributes "天气", not "天琪", and
        // the punctuation entry is kept, giving "今天天气。".
        String iat = "{\"sn\":1,\"ls\":false,\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0.0,\"w\":\"今天\"}]},"
                + "{\"bg\":0,\"cw\":[{\"sc\":0.0,\"w\":\"天气\"},{\"sc\":0.0,\"w\":\"天琪\"}]},{\"bg\":0,\"cw\":[{\"sc\":0.0,\"w\":\"。\"}]}]}";
        assertEquals("今天天气。", JsonParser.parseIatResult(iat));
    }
}
