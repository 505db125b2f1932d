package com.cyrelix.app

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

/** Runs the main looper until check holds; background work (Paper, workers, Volley) posts back to it. */
fun waitFor(check: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(20)
    }
    fail("timed out")
}
