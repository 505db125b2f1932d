/*
 * Checks two things. PrefUtil values start at their defaults, keep what is written to them, and
 * are stored under plain keys. A resource id pinned in this test still maps to its string entry
 * and a non-empty text.
 */
package com.cyrelix.app.utils

import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PrefUtilTest : AppTest() {

    @Test
    fun settingsAreStoredThroughPaperAndKeepTheirDefaults() {
        assertFalse(PrefUtil.appSetuped)
        assertEquals(0, PrefUtil.defThemeIndex)
        PrefUtil.appSetuped = true
        PrefUtil.defThemeIndex = 3
        assertTrue(PrefUtil.appSetuped)
        assertEquals(3, PrefUtil.defThemeIndex)
        assertTrue(PrefUtil.contains("app_setuped"))
    }

    @Test
    fun appStringsResolveThroughThePinnedRNumbers() {
        val app = RuntimeEnvironment.getApplication()
        // Asserts the exact generated id, so any change in resource numbering fails here before
        // code that relies on that number.
        assertEquals(2131886118, R.string.app_name)
        assertEquals("app_name", app.resources.getResourceEntryName(R.string.app_name))
        assertTrue(app.getString(R.string.app_name).isNotEmpty())
    }
}
