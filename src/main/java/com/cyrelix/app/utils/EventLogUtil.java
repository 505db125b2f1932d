/*
 * Sends analytics events through one Firebase Analytics instance obtained from the context. Each
 * named helper builds a Bundle with one string parameter and passes it to eventLog, which, like
 * log, forwards the name and bundle as given.
 */
package com.cyrelix.app.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventLogUtil {
    private final FirebaseAnalytics mFirebaseAnalytics;

    public EventLogUtil(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void log( String key, Bundle value) {
        mFirebaseAnalytics.logEvent(key,value);
    }

    public void openWhatsApp(String code){
        Bundle bundle = new Bundle();
        // The country code goes under the key "country"; the dialog variant uses the same key with
        // another event name.
        bundle.putString("country",code);
        eventLog("open_whatsapp",bundle);
    }

    public void openWhatsAppDialog( String code){
        Bundle bundle = new Bundle();
        bundle.putString("country",code);
        eventLog("open_whatsapp_dialog",bundle);
    }

    public void adRewardGranted(String reward){
        Bundle bundle = new Bundle();
        // The reward string is stored under "watch_ad", but the event is named
        // watch_ad_btn_clicked.
        bundle.putString("watch_ad",reward);
        eventLog("watch_ad_btn_clicked",bundle);
    }

    public void eventLog(String eventName, Bundle bundle) {
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
