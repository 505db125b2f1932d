// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (the SDK is not served here).
// It is an empty view: a load fails (the listener gets a LoadAdError) unless a test has set
// AdNetworkStandIn.serveAds.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {

    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    /**
     * Loads even with no ad size or unit id set, unlike the SDK's AdView, which throws.
     */
    fun loadAd(request: AdRequest) {
        AdNetworkStandIn.deliver {
            if (AdNetworkStandIn.serveAds) {
                adListener?.onAdLoaded()
            } else {
                adListener?.onAdFailedToLoad(AdNetworkStandIn.loadError())
            }
        }
    }
}
