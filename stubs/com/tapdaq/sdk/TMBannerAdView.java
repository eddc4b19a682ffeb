// Stand-in for the Tapdaq ad SDK's banner: an empty grey slot that a layout holds; it shows no ad.
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class TMBannerAdView extends View {
    public TMBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void load(Activity activity, String placement, TMBannerAdSizes size, TMAdListener listener) {
        listener.didLoad();
    }
}
