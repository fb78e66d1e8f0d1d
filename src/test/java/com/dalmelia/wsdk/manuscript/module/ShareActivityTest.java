/*
 * Opens the share sheet with a title, a link and the wx extra set. It checks that Moments without
 * WeChat installed starts nothing and keeps the sheet, that WeChat after install starts an intent
 * whose text joins title and link, and that the close button finishes the sheet. install and next
 * come from UMSocialModuleTest.
 */
package com.dalmelia.wsdk.manuscript.module;

import static com.dalmelia.wsdk.manuscript.react.modules.UMSocialModuleTest.install;
import static com.dalmelia.wsdk.manuscript.react.modules.UMSocialModuleTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalmelia.wsdk.manuscript.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity open() {
        ShareActivity.ShareParams p = new ShareActivity.ShareParams();
        p.setTitle("T");
        p.setTargetUrl("http://l");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("wx", true).putExtra("share_params", p);
        // setup runs create through resume, so the sheet's views exist for the clicks.
        return Robolectric.buildActivity(ShareActivity.class, i).setup().get();
    }

    // A failed share (Moments, WeChat missing) keeps the sheet open; a successful one closes it.
    @Test
    public void shareClosesTheSheetOnlyWhenShared() {
        ShareActivity a = open();
        a.findViewById(R.id.ll_pyq).performClick();
        // next() gives null here: no activity was started.
        assertNull(next());
        assertFalse(a.isFinishing());
        // From here the WeChat package counts as installed, so the next share goes through.
        install("com.tencent.mm");
        a.findViewById(R.id.ll_wx).performClick();
        // The shared text is the title, a space, then the link.
        assertEquals("T http://l", next().getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeFinishes() {
        ShareActivity a = open();
        a.findViewById(R.id.closeShare).performClick();
        assertTrue(a.isFinishing());
    }
}
