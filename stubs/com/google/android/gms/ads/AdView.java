// Stand-in for Google Mobile Ads' banner AdView: an empty FrameLayout that sits in layouts.
// No ad is ever served, so loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The SDK throws here when the ad size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        // No fill: nothing is added to the view, and the app sets no listener on it.
    }
}
