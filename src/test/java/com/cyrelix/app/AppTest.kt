package com.cyrelix.app

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.cyrelix.app.model.dao.DialerDao
import com.cyrelix.app.view.HomeActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
        Class.forName("com.cyrelix.app.ext.AppExtKt").getDeclaredField("cachedSimState").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun releaseWorkManager() {
        WorkManagerImpl.setDelegate(null)
        freshAppData()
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
