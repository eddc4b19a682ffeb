// Stand-in for the Tapdaq ad SDK's settings: the stand-in serves no ads, so they change nothing.
package com.tapdaq.sdk;

public class TapdaqConfig {
    public void setAutoReloadAds(boolean autoReloadAds) {
    }

    public void setUserSubjectToGDPR(STATUS status) {
    }

    public void setConsentStatus(STATUS status) {
    }

    public void setAgeRestrictedUserStatus(STATUS status) {
    }
}
