/*
 * Runs the mail workers under Robolectric against the shared stub server. One test pushes a
 * new-mail FCM message and waits until the mail is stored in both the all-mail box and the inbox.
 * The other stores a star locally only and waits until the scheduled pending-update worker has put
 * it on the server. Both start through deliverAndStart, which signs in, shows the mail screen and
 * waits for the mailbox rows. Database reads go through offMain, and each test gets a fresh
 * WorkManager before it and an app stop after it.
 */
package com.dallanor.aeolos.worker.message

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManager
import app.prefs.AccountPreferences
import app.task.FolderCache
import app.worker.PendingMessageUpdateScheduler
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.fcm.FCMService
import com.dallanor.aeolos.model.MpMessageActionParam
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.JobsTestKit
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.google.firebase.messaging.RemoteMessage
import jalvino.AccountRepository
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/** The mail workers (P04 jobs 14, 15), run by WorkManager as the app queues them. */
@RunWith(RobolectricTestRunner::class)
class MessageWorkerJobsTest {
    private val me = "tester@stub.example"
    /**
     * These getters are evaluated on each use, so they follow the current server, database,
     * account and folder rows rather than values captured when the test object was built.
     */
    private val api get() = StubServer.shared().api
    private val db get() = MpDatabase.getInstance(app)
    private val accountId get() = GlobalContext.get().get<AccountPreferences>().accountId
    /**
     * Each read builds a new FolderCache for the current account and calls reload on it off the
     * main thread, so it sees mailboxes stored after sign-in.
     */
    private val folders get() = offMain { FolderCache(accountId, db.syncFolderDao).reload() }

    /** Room refuses queries on the main thread (the test's). */
    private fun <T> offMain(query: () -> T): T =
        Executors.newSingleThreadExecutor().let { e -> try { e.submit(Callable { query() }).get() } finally { e.shutdown() } }

    @After fun endApp() = AppStartTest.stopApp()

    @Before fun newWorkManager() = JobsTestKit.newWorkManager()

    /** Delivers a mail to tester@, signs in and shows the mail screen once the mailboxes are stored; gives the mail's id. */
    private fun deliverAndStart(subject: String, deliverFirst: Boolean): Long {
        // deliverFirst chooses whether the mail is on the server before sign-in, so the initial
        // sync can fetch it, or arrives only after the mailboxes are stored, so only a later push
        // brings it in.
        if (deliverFirst) api.deliverMail("other@stub.example", me, subject, "<p>$subject</p>")
        Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup()
        // Remote folder id 1 is the inbox these tests use; findRowIdByRemoteId gives -1 while that
        // row is still missing.
        waitFor("the stored mailboxes") { folders.findSystemFolder(MpSystemMailbox.ALL_MAIL) != null && folders.findRowIdByRemoteId(1) != -1L }
        if (!deliverFirst) api.deliverMail("other@stub.example", me, subject, "<p>$subject</p>")
        // The id is found by the unique subject among tester@'s mails on the stub; first throws if
        // none matches.
        return api.mailOf(me).first { it.get("subject").asString == subject }.get("messageId").asLong
    }

    @Test
    fun pushedMailIsLoadedIntoTheLocalMailboxes() {
        val subject = "Pushed " + UUID.randomUUID()
        val id = deliverAndStart(subject, deliverFirst = false)
        // ref_url carries the mail id after view_num%3D, an encoded '=', so the push names the
        // mail delivered after sign-in.
        val data = mapOf("type" to "mail", "subject" to subject, "content" to subject, "to" to me, "folder_id" to "1",
            "count" to "1", "mail_type" to "inbox", "ref_url" to "https://mail.service.example/mail?view_num%3D$id")
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Firebase delivers messages on a worker thread, not the main one.
        thread { service.onMessageReceived(RemoteMessage.Builder("push@stub.example").setData(data).build()) }.join()
        waitFor("the pushed mail in the local all-mail box", 60_000) {
            // A null row or a different subject keeps the wait polling.
            offMain { db.mailboxMessageDao.findByMessage(folders.findSystemFolder(MpSystemMailbox.ALL_MAIL)!!.mailboxId, id) }?.subject == subject
        }
        waitFor("the pushed mail in the local inbox") { offMain { db.mailboxMessageDao.findByMessage(folders.findRowIdByRemoteId(1), id) }?.subject == subject }
    }

    @Test
    fun pendingLocalChangeIsPushedByTheWorker() {
        val subject = "Pending " + UUID.randomUUID()
        val id = deliverAndStart(subject, deliverFirst = true)
        val inbox = folders.findRowIdByRemoteId(1)
        waitFor("the mail in the local inbox") { offMain { db.mailboxMessageDao.findByMessage(inbox, id) } != null }
        // A star kept locally, as an upsync that failed leaves it, then the worker the failure queues.
        GlobalContext.get().get<AccountRepository>().handler
            .updateMessage(accountId, inbox, listOf(id), MpMessageActionParam.createStar(true), isLocalOnly = true)
        waitFor("the local star") { offMain { db.mailboxMessageDao.findByMessage(inbox, id) }?.isStarred == true }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Marks the active network as having internet and being validated, so a network constraint
        // on the queued work can be met.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Queues the pending-update work for this account; the wait then polls the stub's copy of
        // the mail until isStarred is true.
        PendingMessageUpdateScheduler(app, accountId).schedule()
        waitFor("the star on the server", 60_000) {
            api.mailOf(me).first { it.get("messageId").asLong == id }.get("isStarred").asBoolean
        }
    }
}
