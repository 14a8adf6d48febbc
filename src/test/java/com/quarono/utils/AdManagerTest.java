/*
 * Checks AdManager's interstitial handling on a freshly built MainActivity: at most one ad is
 * ready at a time, a dismiss or a failed load brings the next one, and an ad shown on Back
 * finishes the activity when closed.
 */
package com.quarono.utils;

import static com.quarono.realdrum.MainActivityTest.adsShown;
import static com.quarono.realdrum.MainActivityTest.closeAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.quarono.realdrum.MainActivity;
import com.quarono.realdrum.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private MainActivity activity;
    private AdManager ads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ads = AdManager.getInstance();
    }

    @Test
    public void showsOnlyReadyAdsAndLoadsNextOnClose() {
        ads.showFullScreen();
        // The first call used the only ready ad, and the next load waits for its dismissal, so
        // this one shows nothing.
        ads.showFullScreen();
        assertEquals(1, adsShown());
        assertFalse(ads.tryShowFullScreen());
        closeAd();
        assertTrue(ads.tryShowFullScreen());
        assertEquals(2, adsShown());
    }

    @Test
    public void failedLoadLoadsAgain() {
        ads.showFullScreen();
        // Calls the failure callback directly, as the network would on a failed load.
        ads.onInterstitialFailed(null, MoPubErrorCode.NO_FILL);
        assertTrue(ads.tryShowFullScreen());
    }

    @Test
    public void backPressShowsAdAndClosingItDestroysAdsAndFinishes() {
        // True means the ad took the Back press; the activity only finishes once it closes.
        assertTrue(ads.onBackPressed());
        assertEquals(1, adsShown());
        assertFalse(activity.isFinishing());
        closeAd();
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.adview).getVisibility());
        // The destroyed interstitial loads no more, so no ad is ready for the next Back.
        assertFalse(ads.onBackPressed());
    }
}
