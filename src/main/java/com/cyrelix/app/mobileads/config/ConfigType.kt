/*
 * Picks which fallback unit ID getUnitId returns for a placement.
 */
package com.cyrelix.app.mobileads.config

enum class ConfigType {
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED,
    APP_OPEN
}
