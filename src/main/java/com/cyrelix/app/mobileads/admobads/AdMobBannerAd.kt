/*
 * Puts a BANNER-size AdView for a remote-config key into the caller's container and tells a
 * BannerAdListener whether it loaded. The config is read first, and a disabled placement reports
 * false at once without adding any view. Otherwise the view is added to the container before
 * loading starts. A success leaves it there; a failure removes it again before reporting false.
 */
package com.cyrelix.app.mobileads.admobads

import android.app.Activity
import android.view.ViewGroup
import com.cyrelix.app.mobileads.config.AdMobConfig
import com.cyrelix.app.mobileads.config.ConfigType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Loads a banner for a remote-config placement into a container; the listener hears whether it
 * loaded, so the caller can show something else in its place.
 */
object AdMobBannerAd {

    private const val TAG = "bannerAd"

    /**
     * onLoad has an empty default body, so an implementation need not override it.
     */
    interface BannerAdListener {
        fun onLoad(successful: Boolean) {
        }
    }

    fun load(activity: Activity, container: ViewGroup, key: String, listener: BannerAdListener) {
        val bannerConfig = AdMobConfig.get(key, ConfigType.BANNER)
        if (!bannerConfig.isEnable) {
            AdMobConfig.log(TAG, "DISABLED => $key")
            listener.onLoad(false)
            return
        }

        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = bannerConfig.unitIid
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                AdMobConfig.log(TAG, "AD LOADED => $key")
                listener.onLoad(true)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                AdMobConfig.log(TAG, "FAILED TO LOAD $adError")
                container.removeView(adView)
                listener.onLoad(false)
            }
        }
        container.addView(
            adView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        adView.loadAd(AdRequest.Builder().build())
    }
}
