// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd (the SDK is not
// served here). With no ad network a load fails with a LoadAdError; only when a test has set
// AdNetworkStandIn.serveAds does an ad load, and showing it earns the reward at once.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdNetworkStandIn
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor(val adUnitId: String) {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Unlike the SDK, no ad appears and every callback runs synchronously inside show.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        val callback = fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        listener.onUserEarnedReward(object : RewardItem {
            override val amount = AdNetworkStandIn.rewardAmount
            override val type = AdNetworkStandIn.rewardType
        })
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            AdNetworkStandIn.deliver {
                if (AdNetworkStandIn.serveAds) {
                    callback.onAdLoaded(RewardedAd(adUnitId))
                } else {
                    callback.onAdFailedToLoad(AdNetworkStandIn.loadError())
                }
            }
        }
    }
}
