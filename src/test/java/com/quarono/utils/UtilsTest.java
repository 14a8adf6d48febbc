/*
 * Checks that Utils picks the interstitial ad unit by screen size: a default configuration counts
 * as a phone, the xlarge qualifier as a tablet.
 */
package com.quarono.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quarono.realdrum.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static String interstitialAdUnit() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AdManager.getInstance().showFullScreen();
        // The shown interstitial's dialog message holds its ad unit ID, so reading it tells which
        // unit AdManager chose.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void phoneUsesPhoneAdUnit() {
        assertFalse(Utils.isTablet(RuntimeEnvironment.getApplication()));
        assertEquals(Utils.fullAdUnitID, interstitialAdUnit());
        // Metrics that can't be read count as a phone.
        assertFalse(Utils.isTablet(null));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletUsesTabletAdUnit() {
        // The xlarge screen size qualifier set on this test is what makes the app count as a
        // tablet.
        assertTrue(Utils.isTablet(RuntimeEnvironment.getApplication()));
        assertEquals(Utils.fullTabletAdUnitID, interstitialAdUnit());
    }
}
