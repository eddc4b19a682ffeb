// Stand-in for the Tapdaq ad SDK (not served, and an ad service is not rebuilt): it shows no ads,
// it only keeps which interstitial placements are loaded and calls the app's listeners.
package com.tapdaq.sdk;

import android.app.Activity;

import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

import java.util.HashSet;
import java.util.Set;

public class Tapdaq {
    private static final Tapdaq INSTANCE = new Tapdaq();

    private final TapdaqConfig config = new TapdaqConfig();
    private final Set<String> readyPlacements = new HashSet<>();

    public static Tapdaq getInstance() {
        return INSTANCE;
    }

    public TapdaqConfig config() {
        return config;
    }

    public void initialize(Activity activity, String appId, String clientKey, TapdaqConfig config, TMInitListener listener) {
        listener.didInitialise();
    }

    public void loadVideo(Activity activity, String placement, TMAdListener listener) {
        readyPlacements.add(placement);
        listener.didLoad();
    }

    public boolean isVideoReady(Activity activity, String placement) {
        return readyPlacements.contains(placement);
    }

    public void showVideo(Activity activity, String placement, TMAdListener listener) {
        readyPlacements.remove(placement);
        listener.didClose();
    }
}
