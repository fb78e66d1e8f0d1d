/*
 * Checks UMSocialModule's share and sign-in calls against packages installed in Robolectric's
 * package manager. Each share sends an intent to one installed app, the install check answers "0"
 * or "1", and the combined call opens ShareActivity. The fields are created per test instance: a
 * started app, the module, and one promise whose resolve and reject both append to settled.
 * install and next are static helpers that work on the shared application.
 */
package com.dalmelia.wsdk.manuscript.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalmelia.wsdk.manuscript.R;
import com.dalmelia.wsdk.manuscript.RunningApp;
import com.dalmelia.wsdk.manuscript.module.ShareActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UMSocialModuleTest {
    private final RunningApp app = RunningApp.start();
    private final UMSocialModule m = app.module("UMSocial");
    private final List<Object> settled = new ArrayList<>();
    private final PromiseImpl promise = new PromiseImpl(a -> settled.add(a[0]), a -> settled.add(a[0]));

    /**
     * Each entry is a bare PackageInfo with only a package name; that is all the tests need the
     * package manager to find.
     */
    public static void install(String... packages) {
        for (String p : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /**
     * Takes the next started intent off the application's queue, or gives null when no intent was
     * started.
     */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static JavaOnlyMap page() {
        return JavaOnlyMap.of("title", "T", "link_url", "http://l");
    }

    @Test
    public void isWechatInstallAnswersOneOnceWeChatIsInstalled() {
        m.isWechatInstall(promise);
        install("com.tencent.mm");
        m.isWechatInstall(promise);
        // Before the install the call answers "0", and after it "1".
        assertEquals(Arrays.asList("0", "1"), settled);
    }

    @Test
    public void weixinAuthSignsNobodyIn() {
        // Sign-in only fails here: a toast is shown and the promise settles with "error".
        m.weixinAuth(promise);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("error"), settled);
    }

    // Each code goes to its platform's app; an unknown code shares nothing, the promise pending.
    @Test
    public void shareSendsToEachCodesApp() {
        install("com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo");
        // The array holds pairs of code and expected package. Codes 1 and 2 go to com.tencent.mm,
        // 4 and 5 to com.tencent.mobileqq, and 0 to com.sina.weibo.
        String[] codes = {"1", "com.tencent.mm", "2", "com.tencent.mm", "4", "com.tencent.mobileqq",
                "5", "com.tencent.mobileqq", "0", "com.sina.weibo"};
        for (int i = 0; i < codes.length; i += 2) {
            m.share(codes[i], page(), promise);
            Intent sent = next();
            assertEquals(codes[i + 1], sent.getPackage());
            assertEquals("T http://l", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Code "3" is not one of the paired codes, so nothing is sent and the promise stays
        // pending.
        m.share("3", page(), promise);
        assertNull(next());
        assertTrue(settled.isEmpty());
    }

    // No link, or the platform's app missing, sends nothing; neither settles the promise.
    @Test
    public void shareWeiXinAndPYQGoToWeChatOnlyWithLinkAndApp() {
        install("com.tencent.mm");
        m.shareWeiXin(page(), promise);
        m.sharePYQ(page(), promise);
        // next is called twice, left to right, so both calls must have sent an intent to
        // com.tencent.mm.
        assertEquals("com.tencent.mm com.tencent.mm", next().getPackage() + " " + next().getPackage());
        // A map with no link_url sends nothing.
        m.shareWeiXin(JavaOnlyMap.of("title", "T"), promise);
        // Code 4 sends nothing here, because com.tencent.mobileqq is not installed in this test.
        m.share("4", page(), promise);
        assertNull(next());
        assertTrue(settled.isEmpty());
    }

    @Test
    public void shareWXHYAndPYQOpensTheWeChatSheet() {
        // This call takes no promise; the check is on the intent it starts.
        m.shareWXHYAndPYQ(JavaOnlyMap.of("sharedURL", "http://l", "title", "T", "content", "C", "shareImg", "http://i"));
        Intent sheet = next();
        assertEquals(ShareActivity.class.getName(), sheet.getComponent().getClassName());
        assertTrue(sheet.getBooleanExtra("wx", false));
        ShareActivity.ShareParams p = (ShareActivity.ShareParams) sheet.getSerializableExtra("share_params");
        assertEquals("http://l C http://i", p.getTargetUrl() + " " + p.getContent() + " " + p.getImageUrl());
        // The default image is the ic_share_default_avatar drawable, set alongside the image URL.
        assertEquals(R.drawable.ic_share_default_avatar, p.getImageDefault());
    }
}
