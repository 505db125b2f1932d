/*
 * From Oreo on, requests BaseConfig.READ_PHONE_NUMBERS_PERMISSION with code
 * RC_PHONE_NUMBERS_PERMISSION, so the result reaches the activity's onRequestPermissionsResult;
 * older versions skip the request.
 */
package com.cyrelix.app.ext

import android.app.Activity

import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.utils.BaseConfig

internal suspend fun Activity.requestPhoneNumbersPermission(activity: Activity) {
    if (isOreoPlus()) {
        activity.requestPermissions(BaseConfig.READ_PHONE_NUMBERS_PERMISSION, KBaseActivity.RC_PHONE_NUMBERS_PERMISSION)
    }
}
