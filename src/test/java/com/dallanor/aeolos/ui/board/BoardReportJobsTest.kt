package com.dallanor.aeolos.ui.board

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8 (the test server's user reports a post) in a test process of its own (surefire starts one per class). */
@RunWith(RobolectricTestRunner::class)
class BoardReportJobsTest {
    @Test fun theTestServersUserReportsAPost() = try { BoardJobsTest().theTestServersUserReportsAPost() } finally { BoardJobsTest().endApp() }
}
