// Stand-in for the MoPub SDK, which no registry serves: a plain banner placeholder that names its
// ad unit, shown by loadAd and taken away by destroy.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MoPubView extends TextView {
    private String adUnitId;
    private boolean testing;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    /**
     * Fills at once; the SDK fetches the banner over the network.
     */
    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
        setText("Ad banner: " + adUnitId + (testing ? " (test)" : ""));
        setVisibility(View.VISIBLE);
    }

    public void destroy() {
        setText(null);
        setVisibility(View.GONE);
    }
}
