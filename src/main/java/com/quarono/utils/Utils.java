/*
 * Holds the ad unit IDs that AdManager reads and a screen-size check used to pick tablet or phone
 * interstitials.
 */
package com.quarono.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    /**
     * Non-final, so a value assigned before AdManager is constructed is the one it uses.
     */
    public static String fullAdUnitID = "YOUR_FULL_AD_UNIT_ID";
    public static String fullTabletAdUnitID = "YOUR_FULL_TABLET_AD_UNIT_ID";
    public static String bannerAdUnitID = "YOUR_BANNER_AD_UNIT_ID";

    // Treats screens with a diagonal of at least 6 inches as tablets
    public static boolean isTablet(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Pixels divided by dots per inch gives inches per axis; for example 1080x1920 at 400
            // dpi gives 2.7 and 4.8, a 5.5-inch diagonal, so not a tablet.
            float screenWidth  = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) +
                    Math.pow(screenHeight, 2));
            return size >= 6;
        } catch(Throwable t) {

        }
        return false;
    }
}
