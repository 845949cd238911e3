// Stand-in for the ad service's AdListener: an ad service is not rebuilt here, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
