package com.dallanor.aeolos.ui.board

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6 (delete a read post) in a test process of its own (surefire starts one per class). */
@RunWith(RobolectricTestRunner::class)
class BoardDeleteJobsTest {
    @Test fun deletesAPost() = try { BoardJobsTest().deletesAPost() } finally { BoardJobsTest().endApp() }
}
