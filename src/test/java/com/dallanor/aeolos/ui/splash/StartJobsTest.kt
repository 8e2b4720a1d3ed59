package com.dallanor.aeolos.ui.splash

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** P01's jobs from the signed-in start: sharing into the app, pinned shortcuts, links. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /** Each test's application starts Koin again. */
    @After fun stopApp() { stopKoin() }

    @Test
    fun textSharedFromAnotherAppEndsInCompose() {
        signIn()
        val share = Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Notes from the meeting")
        Robolectric.buildActivity(SplashActivity::class.java, share).setup()
        Robolectric.buildActivity(EmailActivity::class.java, waitForStarted(EmailActivity::class.java)).setup()
        val compose = waitForStarted(ComposeActivity::class.java)
        val shared = compose.getParcelableExtra<ShareExternalVo>("sharedResource")!!
        assertEquals(ShareExternalVo.ShareType.TEXT, shared.type)
        assertEquals("Notes from the meeting", shared.text)
    }

    @Test
    fun pinnedShortcutOpensItsModule() {
        val mail = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        mail.findViewById<View>(R.id.cl_shortcut_calendar).performLongClick()
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("calendar", pinned.id)
        Robolectric.buildActivity(SplashActivity::class.java, pinned.intent).setup()
        waitForStarted(CalendarActivity::class.java)
    }

    @Test
    fun dynamicLinkToAnApprovalDocumentOpensIt() {
        signIn()
        val link = "https://mail.service.example/eas/approval/doc_view/do_id/1/doc_type/wait/host_domain/stub.example"
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("https://notimail.page.link/?link=" + Uri.encode(link)))
            .setClass(app, SplashActivity::class.java)
        Robolectric.buildActivity(SplashActivity::class.java, open).setup()
        val doc = waitForStarted(EasBodiesActivity::class.java)
        assertEquals(1L, doc.getLongExtra("renneRenRowId", -1))
    }
}
