/*
 * Tests the request classes against the local ApiServer. It covers a reward report arriving with
 * its params, a server error reaching both callback and toast, image info giving the file size, a
 * failed verification sending nothing, and failure bodies mapping to codes and messages. It also
 * covers toast order, the log-report threshold, and system info added to query strings. Rec
 * records whichever callback fired, and await polls for it.
 */
package com.dalmelia.wsdk.manuscript.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.wsdk.manuscript.RunningApp;
import com.dalmelia.wsdk.manuscript.http.thirdAd.RewardVideoAdRequest;
import com.dalmelia.wsdk.manuscript.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    File dir;
    ApiServer server;
    /**
     * Robolectric's application, used as the context for every request here.
     */
    Context app = RuntimeEnvironment.getApplication();

    /**
     * Keeps what the last callback received. code doubles as the done flag, staying null until
     * onSuccess or onFailure runs.
     */
    static class Rec<T> extends AbsRequest.Callback<T> {
        Integer code;
        T data;
        String msg, verify;
        JSONObject json;

        public void onSuccess(int c, T d) {
            code = c;
            data = d;
        }

        public void onFailure(int c, JSONObject j, String m) {
            code = c;
            json = j;
            msg = m;
        }

        /**
         * Keeps the argument in verify so tests can check what was passed.
         */
        public boolean onVerifyFalse(String a) {
            verify = a;
            return false;
        }

        /**
         * Up to 500 rounds of running main-looper tasks and sleeping 10 ms, about 5 s in all. On
         * timeout it returns with code still null, and the caller's assertion fails.
         */
        Rec<T> await() throws Exception {
            for (int i = 0; i < 500 && code == null; i++) {
                RunningApp.idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("img").toFile();
        // A fresh server and image directory for each test, so rewardReports starts empty.
        server = ApiServer.start(dir);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rewardReportReachesServer() throws Exception {
        Rec<Void> rec = new Rec<>();
        // The server's first stored report must carry "ad1" as _id and the JSON text as extra,
        // unchanged.
        new RewardVideoAdRequest(app).setParam("ad1", "{\"n\":1}").execute(rec);
        assertEquals(200, (int) rec.await().code);
        Map<String, String> report = server.rewardReports().get(0);
        assertEquals("ad1", report.get("_id"));
        assertEquals("{\"n\":1}", report.get("extra"));
    }

    @Test
    public void wrongTokenToastsServerMsg() throws Exception {
        Rec<Void> rec = new Rec<>();
        RewardVideoAdRequest request = new RewardVideoAdRequest(app).setParam("ad1", "e");
        // A token the server rejects. It answers 400 with msg "token错误", which reaches onFailure
        // and is also toasted, and no report is stored.
        request.appendParam("token", "x");
        request.execute(rec);
        assertEquals(400, (int) rec.await().code);
        assertEquals("token错误", rec.msg);
        assertEquals("token错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.rewardReports().isEmpty());
    }

    @Test
    public void imageInfoGivesFileSize() throws Exception {
        File file = new File(dir, "a.png");
        // A 30×20 PNG written into the served directory. The request's result must equal the
        // file's byte length.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        Rec<Double> rec = new Rec<>();
        new ImageInfoRequest(app).setImageUrl(server.imageUrl("a.png")).execute(rec);
        assertEquals(file.length(), rec.await().data, 0);
    }

    @Test
    public void failedVerifySendsNothing() throws Exception {
        Rec<Void> rec = new Rec<>();
        RewardVideoAdRequest request = new RewardVideoAdRequest(app).setParam("ad1", "e");
        // With verification failed, execute hands "" to onVerifyFalse instead of sending. The
        // sleep and idle give any stray request time to show up before checking that none did.
        request.verifyFailed(null);
        request.execute(rec);
        Thread.sleep(300);
        RunningApp.idle();
        assertEquals("", rec.verify);
        assertNull(rec.code);
        assertTrue(server.rewardReports().isEmpty());
    }

    @Test
    public void failureBodyParsing() {
        Rec<Double> rec = new Rec<>();
        ImageInfoRequest request = new ImageInfoRequest(app);
        // autoToast(false) keeps these failures from toasting. The callback is set directly
        // because onFailure is called here without execute.
        request.autoToast(false);
        request.setCallback(rec);
        // Four bodies: msg gives the message with the HTTP code kept, status "duplicate" maps to
        // 551, a code field replaces the HTTP code (400 becomes 7), and a non-JSON body keeps 502
        // with no message and an empty JSON object.
        request.onFailure(500, null, "{\"msg\":\"m\"}", null);
        assertEquals(500, (int) rec.code);
        assertEquals("m", rec.msg);
        request.onFailure(500, null, "{\"status\":\"duplicate\"}", null);
        assertEquals(551, (int) rec.code);
        request.onFailure(400, null, "{\"code\":7}", null);
        assertEquals(7, (int) rec.code);
        request.onFailure(502, null, "<html>", null);
        assertEquals(502, (int) rec.code);
        assertNull(rec.msg);
        assertTrue(rec.json.isEmpty());
    }

    @Test
    public void toastChoiceOrder() {
        // The overrides give code 1 its own toast and make "收藏" the action word the default toasts
        // are built from.
        ImageInfoRequest request = new ImageInfoRequest(app) {
            public String getFailureToast(int code) {
                return code == 1 ? "one" : null;
            }

            public String getToastAction() {
                return "收藏";
            }
        };
        // The order checked: a non-empty server message first, then getFailureToast, then the 551
        // duplicate text, then the generic failure text. Success toasts the action plus "成功".
        request.requestFailure(1, "srv", null);
        assertEquals("srv", ShadowToast.getTextOfLatestToast());
        request.requestFailure(1, null, null);
        assertEquals("one", ShadowToast.getTextOfLatestToast());
        request.requestFailure(551, "", null);
        assertEquals("收藏重复提交", ShadowToast.getTextOfLatestToast());
        request.requestFailure(500, null, null);
        assertEquals("收藏失败，请重试", ShadowToast.getTextOfLatestToast());
        request.responseSuccess(200, 1.0);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A request without the action override toasts nothing for 551, so the count stays at the
        // five toasts above.
        new ImageInfoRequest(app).requestFailure(551, null, null);
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void needReportOnlyAboveThreshold() {
        // With "1", a value is reported only when strictly above the threshold: 500 is not, 501
        // is. With "0", nothing is reported.
        AbsHttpRequest.setLogData("1", 500);
        assertFalse(AbsHttpRequest.isNeedReport(500));
        assertTrue(AbsHttpRequest.isNeedReport(501));
        AbsHttpRequest.setLogData("0", 500);
        assertFalse(AbsHttpRequest.isNeedReport(501));
    }

    @Test
    public void sysInfoJoinsQuery() {
        // Fixed values except the model and screen sizes, which are matched by pattern. The tail
        // joins with & after an existing query and with ? otherwise.
        String tail = "version=1.0.0&machineType=[^&]+&platform=0&fromChannel=app&appName=wssgdq&sw=\\d+&sh=\\d+";
        AsyncHttpHelper helper = AsyncHttpHelper.getInstance();
        assertTrue(helper.addSysInfoToUrl("/a?x=1").matches("/a\\?x=1&" + tail));
        assertTrue(helper.addSysInfoToUrl("/a").matches("/a\\?" + tail));
    }
}
