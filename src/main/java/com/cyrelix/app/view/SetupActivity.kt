/*
 * Runs setup as a loop around startSetup: the button calls it, and a granted permission result
 * calls it again, until both the permissions and the dialer step pass. Both launch-permission
 * callbacks share one handler that checks the app permissions again before finishing.
 */
package com.cyrelix.app.view

import android.content.Intent
import android.os.Bundle
import com.cyrelix.app.R
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.databinding.ActivitySetupBinding
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.SafeWorkInitializer
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks for the app's permissions and then for the default dialer role with its launch
 * permissions. Once they are granted the setup is stored, the contacts sync starts and Home opens;
 * until then the screen stays.
 */
@AndroidEntryPoint(KBaseActivity::class)
class SetupActivity : Hilt_SetupActivity<ActivitySetupBinding>() {

    override fun getViewBinding() = ActivitySetupBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.buttonPrimary.setOnClickListener {
            startSetup()
        }
    }

    private fun startSetup() {
        if (hasPermission()) {
            // finishSetup runs here when handleDefaultDialerOrPermissions calls back; the
            // launch-permission results below are the other way in.
            handleDefaultDialerOrPermissions {
                finishSetup()
            }
        } else {
            requestPermission()
        }
    }

    override fun onPermissionGranted(success: Boolean) {
        super.onPermissionGranted(success)
        if (success) {
            startSetup()
        } else {
            makeToast(getString(R.string.permission_not_granted))
        }
    }

    override fun onLaunchPermissionGranted(success: Boolean) {
        super.onLaunchPermissionGranted(success)
        onLaunchPermissionResult(success)
    }

    override fun onLaunchPermissionGrantedQ(success: Boolean) {
        super.onLaunchPermissionGrantedQ(success)
        onLaunchPermissionResult(success)
    }

    private fun onLaunchPermissionResult(success: Boolean) {
        // A granted launch permission alone is not enough; the app permissions are checked again
        // first.
        if (success && hasPermission()) {
            finishSetup()
        } else {
            makeToast(getString(R.string.permission_not_granted))
        }
    }

    private fun finishSetup() {
        // The flag is stored and the contacts worker queued before Home starts, and finish keeps
        // Back from returning here.
        PrefUtil.appSetuped = true
        SafeWorkInitializer.enqueueContactsWorker(this)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
