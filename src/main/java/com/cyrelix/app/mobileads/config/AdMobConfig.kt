/*
 * Reads ad placement settings from Firebase Remote Config, where each placement is stored as a
 * JSON string, into RConfig objects. initialize must run first to obtain the Remote Config
 * instance. Until then get(key, type) returns built-in defaults, get(key) returns a bare RConfig
 * and isEnable returns false. fetch pulls new values and activates them only when the fetch
 * succeeds, so reads made before that keep the older values.
 */
package com.cyrelix.app.mobileads.config

import android.annotation.SuppressLint
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONException
import org.json.JSONObject

object AdMobConfig {

    private const val TAG = "mobileAds"

    @SuppressLint("StaticFieldLeak")
    private var remoteConfig: FirebaseRemoteConfig? = null

    fun initialize() {
        if (remoteConfig == null) {
            Log.d("remoteConfig", "INITIALIZED")
            remoteConfig = FirebaseRemoteConfig.getInstance()
        }
    }

    fun fetch() {
        Log.d("remoteConfig", "START FETCHING")
        // A minimum fetch interval of 0 asks for fresh values on every call rather than reusing
        // cached ones.
        remoteConfig?.fetch(0)?.addOnCompleteListener { task ->
            Log.d("remoteConfig", "fetch: FETCH COMPLETE")
            if (task.isSuccessful) {
                Log.d("remoteConfig", "fetch: FETCH SUCCESSFUL")
                remoteConfig?.activate()
            }
        }
    }

    /**
     * Strict parse: all five fields must be present with the right type, or the JSONException path
     * returns a new RConfig with its own field defaults.
     */
    fun get(key: String?): RConfig {
        try {
            val keyValue = key?.let { remoteConfig?.getString(it) }
            // A null key or missing remote config gives an empty string here, which the parser
            // rejects, so it ends in the catch.
            val jsonObject = JSONObject(keyValue.orEmpty())
            val unitId = jsonObject.getString("unit_id")
            Log.d("remoteConfig", "get: UNIT ID: $unitId")
            val adConfig = RConfig()
            adConfig.isEnable = jsonObject.getBoolean("enable")
            adConfig.unitIid = jsonObject.getString("unit_id")
            adConfig.frequencyCap = jsonObject.getInt("frequency_cap")
            adConfig.customAd = jsonObject.getString("custom_ad")
            adConfig.callToAction = jsonObject.getString("call_to_action")
            return adConfig
        } catch (e: JSONException) {
            Log.d("remoteConfig", "ERROR ${e.message}")
            e.printStackTrace()
        }
        return RConfig()
    }

    /**
     * Lenient parse: each missing field falls back to a default, e.g. a remote value of
     * {"enable":false} gives isEnable false, the type's built-in unit ID, frequencyCap 100 and
     * empty customAd and callToAction.
     */
    fun get(key: String?, type: ConfigType): RConfig {
        try {
            if (remoteConfig == null) {
                Log.d("remoteConfig", "default config")
                return getDefaultConfig(type);
            } else {
                val keyValue = key?.let { remoteConfig?.getString(it) }
                // Remote Config reads a missing key as an empty string, so an absent entry also
                // yields the defaults.
                if (keyValue.isNullOrEmpty()) return getDefaultConfig(type)
                val jsonObject = JSONObject(keyValue)
                val adConfig = RConfig()
                adConfig.isEnable =
                    jsonObject.optBoolean("enable", AdMobConstant.DEFAULT_ENABLE)
                adConfig.unitIid = jsonObject.optString("unit_id", getUnitId(type))
                adConfig.frequencyCap = jsonObject.optInt("frequency_cap", 100)
                adConfig.customAd = jsonObject.optString("custom_ad", "")
                adConfig.callToAction = jsonObject.optString("call_to_action", "")
                return adConfig
            }
        } catch (e: JSONException) {
            Log.d("remoteConfig", "ERROR ${e.message}")
            e.printStackTrace()
            Log.d("remoteConfig", "default config from catch")
            // Text that does not parse as a JSON object ends here and gets the full defaults.
            return getDefaultConfig(type);
        }
    }

    /**
     * Unlike a fresh RConfig, this sets customAd and callToAction to blank and frequencyCap to
     * 100.
     */
    private fun getDefaultConfig(type: ConfigType): RConfig {
        val adConfig = RConfig()
        adConfig.isEnable = AdMobConstant.DEFAULT_ENABLE
        adConfig.callToAction = ""
        adConfig.customAd = ""
        adConfig.frequencyCap = 100
        adConfig.unitIid = getUnitId(type)
        return adConfig
    }

    // Debug builds use the public test ad units
    private fun getUnitId(type: ConfigType): String {
        return when (type) {
            ConfigType.BANNER -> if (AdMobConstant.DEBUG) "ca-app-pub-3940256099942544/9214589741" else AdMobConstant.DEFAULT_BANNER_UNIT_ID
            ConfigType.NATIVE -> if (AdMobConstant.DEBUG) "/21775744923/example/native" else AdMobConstant.DEFAULT_NATIVE_UNIT_ID
            ConfigType.INTERSTITIAL -> if (AdMobConstant.DEBUG) "/21775744923/example/interstitial" else AdMobConstant.DEFAULT_INTERSTITIAL_UNIT_ID
            ConfigType.APP_OPEN -> if (AdMobConstant.DEBUG) "/21775744923/example/app-open" else AdMobConstant.DEFAULT_APP_OPEN_UNIT_ID
            ConfigType.REWARDED -> if (AdMobConstant.DEBUG) "/21775744923/example/rewarded" else AdMobConstant.DEFAULT_REWARDED_UNIT_ID
        }
    }

    fun log(tag: String, message: String) {
        Log.d(TAG, "$tag :: $message")
    }

    fun isEnable(id: String?): Boolean {
        // Reads a plain Remote Config boolean by key rather than a JSON entry; a null id or no
        // instance gives false.
        val isEnable = id?.let { remoteConfig?.getBoolean(it) }
        return isEnable ?: false
    }
}
