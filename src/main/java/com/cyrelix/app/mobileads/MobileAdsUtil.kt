package com.cyrelix.app.mobileads

import android.content.Context
import com.cyrelix.app.BuildConfig
import com.cyrelix.app.mobileads.config.AdMobConfig
import com.cyrelix.app.mobileads.config.AdMobConstant
import com.google.android.gms.ads.MobileAds

/**
 * Starts the Mobile Ads SDK and the remote ad config; built once when the app starts.
 */
class MobileAdsUtil(context: Context) {

    init {
        // Set before any ad config is read, so debug builds use the test units.
        AdMobConstant.DEBUG = BuildConfig.DEBUG
        // Initialization finishes asynchronously; its callback only logs, so the config setup
        // below does not wait for it.
        MobileAds.initialize(context) {
            AdMobConfig.log("mobileAdsUtil", "INITIALIZED")
        }
        AdMobConfig.initialize()
        AdMobConfig.fetch()
    }
}
