/*
 * Drives the AdNavigator module's reward video flow against a local ApiServer. The flow is load,
 * then play, then a signed report reaching the server, then the event JS receives once the
 * activity resumes. setUp starts the server before the app, and each test gets a fresh module from
 * a fresh app. tearDown stops the server after every test.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dalmelia.wsdk.manuscript.RunningApp;
import com.dalmelia.wsdk.manuscript.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdNavigatorTest {
    /**
     * This event carries the unlocked id after a rewarded play whose adTypeFrom is 200.
     */
    private static final String VALID = "MSDetailRewardVideoWatchValid";
    /**
     * This event has a null payload and follows a rewarded play from another source, such as 100.
     */
    private static final String DISMISS = "DismissAdCardRewardVideoWatchValidBack";
    private ApiServer server;
    private RunningApp app;
    private AdNavigatorModule ad;

    @Before
    public void setUp() {
        server = ApiServer.start(new File("."));
        app = RunningApp.start();
        ad = app.module("AdNavigator");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Load, play for the HD unlock: the server gets a signed report, JS gets the id on return.
    @Test
    public void rewardReportsAndTellsJsOnResume() throws Exception {
        ad.loadRewardVideoAd("x", 0, 0);
        RunningApp.idle();
        ad.playRewardVideoAd("ms1", 1, 200);
        // The loop polls at most 100 times at 50 ms each, about five seconds, because the report
        // arrives asynchronously. Each round idles the app so queued callbacks can run.
        for (int i = 0; i < 100 && server.rewardReports().isEmpty(); i++) {
            RunningApp.idle();
            Thread.sleep(50);
        }
        Map<String, String> report = server.rewardReports().get(0);
        assertEquals("ms1", report.get("_id"));
        // Both sides are compared as parsed JSON, so the key order in the extra string doesn't
        // matter.
        assertEquals(JSON.parseObject("{\"_id\":\"ms1\",\"adTypeFrom\":200}"), JSON.parseObject(report.get("extra")));
        // Nothing reaches JS while the ad is up; the event waits for the activity to resume.
        assertTrue(app.events(VALID).isEmpty());
        // Pausing and then resuming the activity stands for the user coming back from the ad
        // screen.
        app.controller.pause().resume();
        RunningApp.idle();
        assertEquals(Arrays.asList("ms1"), app.events(VALID));
    }

    // No ad without a good load, a shown ad is used up, other sources get a null event.
    @Test
    public void playRules() {
        ad.playRewardVideoAd("ms1", 1, 200);
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        // Loading through the activity with an empty id does not count as a good load, so the next
        // play still shows the load-first toast.
        app.activity.loadRewardVideoAd("");
        RunningApp.idle();
        // Resetting the toast lets the next assertion see the toast raised by this play, not the
        // earlier one.
        ShadowToast.reset();
        ad.playRewardVideoAd("ms1", 1, 200);
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        RunningApp.idle();
        app.controller.pause().resume();
        assertTrue(app.events(VALID).isEmpty());

        ad.loadRewardVideoAd("x", 0, 0);
        RunningApp.idle();
        ad.playRewardVideoAd("ms2", 1, 100);
        ShadowToast.reset();
        // A second play of the same loaded ad shows the load-first toast again, so one load serves
        // exactly one play.
        ad.playRewardVideoAd("ms2", 1, 100);
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        RunningApp.idle();
        app.controller.pause().resume();
        RunningApp.idle();
        // Source 100 yields exactly one DISMISS event with a null payload, and no VALID event.
        assertEquals(Arrays.asList((Object) null), app.events(DISMISS));
        assertTrue(app.events(VALID).isEmpty());
    }
}
