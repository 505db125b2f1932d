/*
 * Mutable settings for one placement; AdMobConfig.get sets every field after construction.
 */
package com.cyrelix.app.mobileads.config

class RConfig {
    var isEnable = true

    var unitIid: String = ""

    var frequencyCap = 0

    var customAd: String =
        "https://cdn.example/ads/1.jpg?alt=media&token=YOUR_TOKEN"

    var callToAction: String = "https://ads.example"
}
