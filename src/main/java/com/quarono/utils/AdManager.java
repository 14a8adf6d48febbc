/*
 * Wraps MoPub ads. The constructor registers the object as the shared instance and starts loading
 * an interstitial and, when given a view, a banner. Callers use tryShowFullScreen to show the
 * interstitial if ready, and otherwise may set showAfterLoad so the load callback shows it on
 * arrival. After a dismissal the interstitial reloads, unless onBackPressed showed it, in which
 * case ads are destroyed and the activity finishes; failed loads retry straight away.
 */
package com.quarono.utils;

import android.app.Activity;
import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class AdManager implements MoPubInterstitial.InterstitialAdListener {
    private Activity activity;
    private MoPubView moPubView;
    private MoPubInterstitial mInterstitial;
    private boolean testMode;
    private boolean isExiting;
    /**
     * Read and cleared by onInterstitialLoaded, so one pending request produces at most one
     * automatic show.
     */
    public boolean showAfterLoad;

    /**
     * Holds the most recently constructed manager; getInstance returns null until a constructor
     * has run.
     */
    private static AdManager instance;
    public static AdManager getInstance(){
        return instance;
    }

    public AdManager(Activity act, View adView, Boolean isTestMode) {
        instance = this;
        activity = act;
        testMode = isTestMode;
        isExiting = false;
        showAfterLoad = false;

        // Initialize the interstitial.
        if(Utils.isTablet(act))
            mInterstitial = new MoPubInterstitial(activity, Utils.fullTabletAdUnitID);
        else
            mInterstitial = new MoPubInterstitial(activity, Utils.fullAdUnitID);
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.setTesting(testMode);
        mInterstitial.load();

        if(adView != null)
        {
            moPubView = (MoPubView)adView;
            moPubView.setAdUnitId(Utils.bannerAdUnitID);
            moPubView.setTesting(testMode);
            moPubView.loadAd();
        }
    }

    public void showFullScreen(){
        if (mInterstitial.isReady()){
            mInterstitial.show();
        }
    }

    /**
     * Returns true only when the ad was ready and show was called, letting callers fall back to
     * showAfterLoad.
     */
    public Boolean tryShowFullScreen(){
        Boolean result = false;
        if (mInterstitial.isReady()){
            mInterstitial.show();
            result = true;
        }
        return result;
    }

    public void onDestroy(){
        mInterstitial.destroy();
        if(moPubView != null)
            moPubView.destroy();
    }

    public boolean onBackPressed(){
        if (mInterstitial.isReady()){
            // Set before showing so that onInterstitialDismissed finishes the activity instead of
            // reloading.
            isExiting = true;
            mInterstitial.show();
            return true;
        }
        return false;
    }


    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if ((interstitial.isReady()) && (showAfterLoad))
        {
            showAfterLoad = false;
            mInterstitial.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // Retries at once with no delay or retry limit.
        mInterstitial.load();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (isExiting) {
            onDestroy();
            activity.finish();
        } else {
            // A shown interstitial is used up, so a new one is loaded for the next request.
            mInterstitial.load();
        }
    }

}
