// Not a Google Mobile Ads class: the stand-in for the ad network behind the Mobile Ads stand-ins in
// this folder. There is no ad network here, so every banner and rewarded ad fails to load with a
// network error. Only a test's own call may set serveAds, which makes loads succeed; a served
// rewarded ad, when shown, grants rewardAmount of rewardType.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

object AdNetworkStandIn {

    @JvmStatic
    var serveAds = false

    @JvmStatic
    var rewardAmount = 1

    @JvmStatic
    var rewardType = "reward"

    internal fun loadError() =
        LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error", MobileAds.ERROR_DOMAIN)

    /** Load results arrive later on the main thread, as the SDK delivers them. */
    internal fun deliver(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
