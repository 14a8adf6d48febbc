/*
 * Drives MainActivity under Robolectric and checks what the user sees and hears: the start and kit
 * screens, rhythm buttons, drum pads, sharing, Back, teardown and when full-screen ads appear.
 * Every MediaPlayer the activity creates is captured in creation order, so tests address players
 * by index and read their source and state from the Robolectric shadow. Ads are counted as shown
 * dialogs, and the two static ad helpers are also used by AdManagerTest.
 */
package com.quarono.realdrum;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.quarono.utils.AdManager;
import com.quarono.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every player created during the test, in creation order; index 0 is the first sound or
     * rhythm the activity made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Gives every media source a 100 ms duration and no preparation delay, so players made
        // from raw resources prepare at once and a one-shot sound completes after 100 ms of looper
        // time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Registered before the activity is built so that any player it makes is recorded; the
        // tests rely on their first click making player 0.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void assertPlays(int player, int sound) {
        assertEquals(sound, shadowOf(players.get(player)).getSourceResId());
        assertEquals(State.STARTED, state(player));
    }

    private State state(int player) {
        return shadowOf(players.get(player)).getState();
    }

    /** Ads shown so far; the stand-in shows each as a dialog. */
    public static int adsShown() {
        // A running total: dismissed dialogs stay in the list, so closing an ad does not lower the
        // count.
        return ShadowDialog.getShownDialogs().size();
    }

    public static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        // Dialog dismiss listeners are delivered through the main looper, so idling it runs the
        // ad's dismissed callback, which loads the next ad, before the test goes on.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launchShowsStartScreenAndLoadsAds() {
        assertEquals(View.VISIBLE, visibility(R.id.lytStart));
        assertEquals(View.GONE, visibility(R.id.lytContent));
        assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle());
        TextView banner = activity.findViewById(R.id.adview);
        assertTrue(banner.getText().toString().contains(Utils.bannerAdUnitID));
        // True here means an interstitial had already loaded during launch; the call also shows
        // it.
        assertTrue(AdManager.getInstance().tryShowFullScreen());
    }

    @Test
    public void startOpensKitAndShowsReadyAd() {
        click(R.id.btnStart);
        assertEquals(View.GONE, visibility(R.id.lytStart));
        assertEquals(View.VISIBLE, visibility(R.id.lytContent));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startWithNoAdReadyShowsTheNextAdThatLoads() {
        // Uses up the ad loaded at launch, so none is ready when Start is pressed.
        AdManager.getInstance().showFullScreen();
        click(R.id.btnStart);
        assertTrue(AdManager.getInstance().showAfterLoad);
        assertEquals(1, adsShown());
        // Closing ad 1 loads the next one, which the queued request shows at once and then clears.
        closeAd();
        assertEquals(2, adsShown());
        assertFalse(AdManager.getInstance().showAfterLoad);
    }

    @Test
    public void rhythmButtonsPlayOneRhythmAtATime() {
        // button1 plays ritim3 and button2 ritim1, each on a new looping player.
        click(R.id.button1);
        assertPlays(0, R.raw.ritim3);
        assertTrue(players.get(0).isLooping());
        click(R.id.button2);
        assertEquals(State.END, state(0));
        assertPlays(1, R.raw.ritim1);
        assertTrue(players.get(1).isLooping());
    }

    @Test
    public void stopReleasesRhythmAndShowsAdsEveryOtherPress() {
        click(R.id.button1);
        // Trace: press 1 shows ad 1; after it closes, press 2 shows none and press 3 shows ad 2;
        // presses 4 and 5 come while ad 2 is open; after it closes, press 6 shows ad 3.
        click(R.id.button5);
        assertEquals(State.END, state(0));
        assertEquals(1, adsShown());
        closeAd();
        click(R.id.button5);
        assertEquals(1, adsShown());
        click(R.id.button5);
        assertEquals(2, adsShown());
        // With that ad still open none is ready: the presses show nothing and keep counting.
        click(R.id.button5);
        click(R.id.button5);
        closeAd();
        click(R.id.button5);
        assertEquals(3, adsShown());
    }

    @Test
    public void padsPlayTheirOwnOverlappingSounds() {
        int[] pads = {R.id.imgCrash, R.id.imgSplash, R.id.imgTom2, R.id.imgCrash2, R.id.imgRide,
                R.id.imgFloor, R.id.imgTom, R.id.imgSnare, R.id.imgTom3, R.id.imgClosehh,
                R.id.imgKick, R.id.imgKick2, R.id.imgOpenhh};
        int[] sounds = {R.raw.crash, R.raw.splash, R.raw.tom2, R.raw.crash2, R.raw.ride,
                R.raw.floor, R.raw.tom, R.raw.snare, R.raw.tom3, R.raw.closehh,
                R.raw.kick, R.raw.kick2, R.raw.openhh};
        for (int i = 0; i < pads.length; i++) {
            click(pads[i]);
            assertPlays(i, sounds[i]);
        }
        // A second tap on imgOpenhh makes a fourteenth player while player 12 still plays, so hits
        // overlap rather than cut each other off.
        click(R.id.imgOpenhh);
        assertPlays(12, R.raw.openhh);
        assertPlays(13, R.raw.openhh);
        // One second of looper time outlasts the 100 ms duration set in setUp, so every sound has
        // completed; END means each player was released after finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < players.size(); i++) {
            assertEquals(State.END, state(i));
        }
    }

    @Test
    public void shareSendsAppNameWithStoreLink() {
        click(R.id.btnShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String name = activity.getString(R.string.app_name);
        assertEquals(name, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(name + "\nhttps://play.google.com/store/apps/details?id=com.quarono.realdrum",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backFromKitStopsRhythmAndReturnsThenBackFinishes() {
        click(R.id.btnStart);
        click(R.id.button1);
        activity.onBackPressed();
        assertEquals(State.END, state(0));
        assertEquals(View.VISIBLE, visibility(R.id.lytStart));
        assertEquals(View.GONE, visibility(R.id.lytContent));
        // The kit's ad is still open, so the Back ad is queued and shows once that one closes.
        assertTrue(AdManager.getInstance().showAfterLoad);
        // Closing ad 1 lets the next ad load, and the queued Back ad shows as ad 2.
        closeAd();
        assertEquals(2, adsShown());
        // From the start screen Back finishes the activity, here with ad 2 still open.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyStopsRhythmAndTakesAwayBothAds() {
        click(R.id.button1);
        // Destroying the activity must release the playing rhythm, hide the banner and leave no
        // interstitial able to show.
        controller.pause().stop().destroy();
        assertEquals(State.END, state(0));
        assertEquals(View.GONE, visibility(R.id.adview));
        assertFalse(AdManager.getInstance().tryShowFullScreen());
    }
}
