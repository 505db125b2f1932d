/*
 * Loads one AdMob rewarded ad at a time into a shared slot and shows it as soon as it loads.
 * loadAd reads the unit ID from a lazily built remote config entry and requests the ad. On failure
 * it reports onLoad(false). On success it stores the ad in mRewardedAd, reports onLoad(true) and
 * calls showAd with the same activity and listener. showAd installs a full-screen callback that
 * empties the slot when the ad is dismissed or fails to show, so a later loadAd can fetch a new
 * one, and passes the earned reward to onShown.
 */
package com.cyrelix.app.mobileads.admobads

import android.app.Activity
import com.cyrelix.app.mobileads.config.AdMobConfig
import com.cyrelix.app.mobileads.config.ConfigType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object AdMobRewardedAd {

    private const val TAG = "rewardedAd"

    private const val REWARDED_AD = "rewarded_ad"

    /**
     * Built on first use, so it keeps the values remote config held at that moment; a later fetch
     * does not change the unit ID used here.
     */
    private val rewardedConfig by lazy {
        AdMobConfig.get(REWARDED_AD, ConfigType.REWARDED)
    }

    /**
     * Non-null from a successful load until dismissal or a show failure; while it is set, loadAd
     * will not start another request.
     */
    internal var mRewardedAd: RewardedAd? = null


    /**
     * Methods have empty default bodies, so callers override only the events they need.
     */
    interface RewardedShownListener {
        fun onFailedToShown() {
        }

        fun onShown(amount: Int, type: String) {
        }

        fun onLoad(load: Boolean) {
        }

    }


    fun isAdAvailable() = mRewardedAd != null

    fun loadAd(activity: Activity, listener: RewardedShownListener) {

        // With an ad already held, the caller gets onFailedToShown and nothing is loaded or shown.
        if (mRewardedAd != null) {
            AdMobConfig.log(TAG, "AD :: $mRewardedAd")
            listener.onFailedToShown()
            return
        }

        AdMobConfig.log(TAG, "START LOADING => ${rewardedConfig?.unitIid}")
        val adRequest = AdRequest.Builder().build()

        rewardedConfig?.unitIid?.let {
            RewardedAd.load(
                activity,
                it,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mRewardedAd = null
                        AdMobConfig.log(TAG, "FAILED TO LOAD $adError")
                        listener.onLoad(false)
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        super.onAdLoaded(rewardedAd)
                        mRewardedAd = rewardedAd
                        AdMobConfig.log(TAG, "AD LOADED READY TO SHOW")
                        listener.onLoad(true)
                        showAd(activity, listener)
                    }
                },
            )
        }

    }

    internal fun showAd(activity: Activity, listener: RewardedShownListener) {

        // Set before show so that dismissal and show failures clear the slot.
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AdMobConfig.log(TAG, "Ad Dismissed Full Screen Content")
                mRewardedAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdMobConfig.log(TAG, "Ad failed to show fullscreen content.")
                mRewardedAd = null
            }

            override fun onAdImpression() {
                AdMobConfig.log(TAG, "Ad recorded an impression.")
            }

            override fun onAdShowedFullScreenContent() {
                AdMobConfig.log(TAG, "Ad showed fullscreen content.")
            }
        }

        if (mRewardedAd != null) {
            mRewardedAd?.show(activity,
                OnUserEarnedRewardListener { rewardItem ->
                    AdMobConfig.log(TAG, "The user earned the reward.")
                    val rewardAmount = rewardItem.amount
                    val rewardType = rewardItem.type
                    listener.onShown(rewardAmount, rewardType)
                }
            )
        } else {
            AdMobConfig.log(TAG, "The rewarded ad wasn't ready yet.")
            listener.onFailedToShown()
        }

    }


}
