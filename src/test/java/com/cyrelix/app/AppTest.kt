package com.cyrelix.app

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.cyrelix.app.model.dao.DialerDao
import com.cyrelix.app.utils.BaseConfig
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.view.HomeActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/**
 * Base of the tests: Robolectric creates DialerApp for each test, but the tests share one process,
 * so what the app keeps in statics (Paper's books, WorkManager, Home's flags, the SIM count) is
 * reset: each test starts from fresh app data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    @Before
    fun freshAppData() {
        listOf("pref_dialer", "pref_subscription", DialerDao.BOOK_SINGLE_CONTACTS, DialerDao.BOOK_MERGED_CONTACTS,
            DialerDao.BOOK_RECENT_CALLS, DialerDao.BOOK_CALLS_COUNT).forEach { Paper.book(it).destroy() }
        HomeActivity.isTriggered = false
        HomeActivity.startContactWorker = false
        HomeActivity.moveAppToBackground = false
        // This is a private top-level field of AppExt.kt, reached by name. Renaming it breaks
        // every test at runtime. Clearing it makes the SIM count read afresh.
        Class.forName("com.cyrelix.app.ext.AppExtKt").getDeclaredField("cachedSimState").apply { isAccessible = true }.set(null, null)
    }

    /** Onboarding and setup done, with the launch permissions and the overlay permission held. */
    protected fun setupDone() {
        PrefUtil.appStart = true
        PrefUtil.appSetuped = true
        // Grants the launch permission set to the test application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*BaseConfig.LAUNCH_PERMISSIONS_Q)
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun releaseWorkManager() {
        // Drops the WorkManager instance, so the next test's DialerApp initialises a new one.
        WorkManagerImpl.setDelegate(null)
        freshAppData()
    }
}

/** Runs the main looper until check holds; background work (Paper, workers, Volley) posts back to it. */
fun waitFor(check: () -> Boolean) {
    // At most 500 rounds, each moving the looper clock 20 ms and sleeping 20 ms. That is 10 s of
    // looper time before failing.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (check()) return
        // A real sleep lets background threads progress. idleFor only advances the looper's clock.
        Thread.sleep(20)
    }
    fail("timed out")
}
