package com.cyrelix.app

import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Base of the tests: Robolectric creates DialerApp for each test, and DialerApp.onCreate initializes
 * WorkManager, whose instance is static, so it is let go after each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    @After
    fun releaseWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }
}
