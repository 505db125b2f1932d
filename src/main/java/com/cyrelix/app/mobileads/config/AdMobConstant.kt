/*
 * Global, mutable defaults that the config code reads at call time: the debug switch, the enable
 * flag and fallback unit IDs per ad type, plus placement name strings.
 */
package com.cyrelix.app.mobileads.config

object AdMobConstant {

    /**
     * When true, getUnitId returns test unit IDs instead of the DEFAULT_* values.
     */
    var DEBUG = false

    var DEFAULT_ENABLE = true

    /*Default IDs*/
    var DEFAULT_BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    var DEFAULT_NATIVE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    var DEFAULT_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    var DEFAULT_APP_OPEN_UNIT_ID = "ca-app-pub-3940256099942544/3419835294"
    var DEFAULT_REWARDED_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"


    /*String values*/
    var bannerHome = "banner_home"
    var rewardedPro = "rewarded_pro"
    var INTER_OPEN_FEED = "inter_open_feed"
    var INTER_OPEN_HISTORY = "inter_open_history"
    var INTER_DOWNLOAD = "inter_download"
    var INTER_PREVIEW = "inter_preview"
    var INTER_PROFILE = "inter_profile"
    var NATIVE_MAIN = "native_main"
}
