// Stand-in for Facebook Audience Network's native ads manager: each load reports onAdsLoaded to
// its listener at once. It fetches nothing.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        if (listener != null) {
            listener.onAdsLoaded();
        }
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
        loadAds();
    }
}
