package com.dallanor.aeolos.ui.setting.v2

import com.dallanor.aeolos.ui.splash.AppStartTest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import stubserver.StubServer
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpMailSignatureInfo
import android.widget.TextView
import com.dallanor.aeolos.ui.setting.v2.support.SupportActivity
import app.lockscreen.MpPolicyManager
import com.dallanor.aeolos.policy.lockscreen.v2.LockScreenActivity
import com.dallanor.aeolos.ui.setting.v2.locksetting.LockSettingActivity
import com.dallanor.aeolos.ui.setting.v2.security.SecuritySettingActivity
import com.dallanor.aeolos.ui.splash.SplashActivity
import passwordlock.PasswordMode
import androidx.appcompat.app.AlertDialog
import app.prefs.GeneralPreferences
import app.support2.AppUtils
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.ui.common.RestartActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.AlarmSettingActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.AlarmSettingViewModel
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView
import com.dallanor.aeolos.ui.splash.JobsTestKit.confirmDialog
import com.dallanor.aeolos.ui.splash.JobsTestKit.enterPin
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.JobsTestKit.openSettings
import com.dallanor.aeolos.ui.splash.JobsTestKit.row
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.typePin
import com.dallanor.aeolos.ui.splash.JobsTestKit.view
import com.dallanor.aeolos.ui.splash.JobsTestKit.withoutExit
import com.dallanor.aeolos.ui.splash.JobsTestKit.webViews
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos2.R
import jalvino.AccountRepository
import app.push.PushQueryRepository
import app.push.PushSettingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dallanor.aeolos.ui.setting.v2.docs.DocsActivity
import com.dallanor.aeolos.ui.setting.v2.dbencryption.EncryptSettingActivity
import com.dallanor.aeolos.ui.setting.v2.opensource.OpenSourceActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.mail.MailAlarmSettingActivity
import app.folderselect.FolderSelectViewModel
import androidx.recyclerview.widget.RecyclerView
import app.bodies2.BodiesItemFragment
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactsProfileActivity
import com.dallanor.aeolos.ui.email.bodies.BodiesActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dallanor.aeolos.ui.picker.MpTimePickerView
import com.dallanor.aeolos.ui.setting.v2.alarm.board.BoardAlarmSettingActivity

/** The settings screens, reached as the app does: the settings entry of the mail screen's drawer header. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    @After fun endApp() = AppStartTest.stopApp()

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun <T> Activity.viewModel(): T = field<Lazy<T>>("viewModel\$delegate").value

    /**
     * What registerPush does once Firebase hands it a token (the token fetch can't reach Google here):
     * the push login through PushQueryRepository with the push repository's own setting loader.
     */
    private fun pushLogin(email: String, token: String) {
        val prefs = koin<GeneralPreferences>()
        val push = koin<AccountRepository>().remoteSource
        val loader = push.javaClass.getDeclaredField("pushClient").apply { isAccessible = true }.get(push) as PushSettingManager
        // A device always has an ANDROID_ID; Robolectric's settings start without one.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val uuid = AppUtils.getDeviceUuid(app)
        prefs.setAppUuid(uuid)
        // registerPush runs it on the app's serial executor: off the main thread.
        val result = java.util.concurrent.Executors.newSingleThreadExecutor().submit<Any> {
            PushQueryRepository(koin<MpDatabase>())
                .login(prefs.accountId, prefs.getFcmUrl(), email, uuid, token, "stub.example", loader).execute()
        }
        waitFor("the push login") { result.isDone }
        assertTrue("${result.get()}", (result.get() as app.data.QueryResult<*>).isSuccess)
    }

    /**
     * Runs start, then the looper until the app restarts itself (restartApp starts the launcher, then exits the
     * process): the exit is refused here, and its refusal ends the wait.
     */
    private fun awaitRestart(start: () -> Unit) {
        try {
            withoutExit { start(); waitFor("the restart") { false } }
        } catch (e: SecurityException) {
            // restartApp got as far as the exit
        }
    }

    /** Signs in with a push login under the given token and opens the notification settings once the push setting has come. */
    private fun openAlarmSettings(token: String): AlarmSettingActivity {
        val settings = openSettings()
        pushLogin("tester@stub.example", token)
        return openAlarm(settings).get()
    }

    private fun openAlarm(settings: Activity): ActivityController<AlarmSettingActivity> {
        settings.view("itemFive").performClick()
        val alarm = Robolectric.buildActivity(AlarmSettingActivity::class.java, waitForStarted(AlarmSettingActivity::class.java)).setup()
        waitFor("the push setting") { alarm.get().viewModel<AlarmSettingViewModel>().setting.value != null }
        return alarm
    }

    /** What the hour, minute and AM/PM wheels show: the item at each one's middle. */
    private fun shown(time: MpTimePickerView) = listOf(R.id.left_picker, R.id.mid_picker, R.id.right_picker)
        .map { time.findViewById<RecyclerView>(it).run { texts(findChildViewUnder(width / 2f, height / 2f)).joinToString() } }

    /**
     * Leaves the notification settings with Back and opens them again: the quiet-hours rows, the Start wheels (shown
     * at the open) and the End wheels (shown by their row) read the stored [days], and the stub and the screen keep them.
     */
    private fun reopenedKeeps(settings: Activity, left: ActivityController<AlarmSettingActivity>, days: List<Int>): ActivityController<AlarmSettingActivity> {
        left.get().onBackPressedDispatcher.onBackPressed()
        left.pause().stop().destroy()
        val screen = openAlarm(settings)
        val alarm = screen.get()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS)
        val start = shown(alarm.view("startTimePicker") as MpTimePickerView)
        alarm.view("alertSetting").performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(days.map { listOf("%02d".format(it / 100 % 12), "%02d".format(it % 100), if (it < 1200) "AM" else "PM") },
            listOf(start, shown(alarm.view("endTimePicker") as MpTimePickerView)))
        assertEquals(days.map { "%02d:%02d".format(it / 100, it % 100) },
            listOf("notificationSetting", "alertSetting").map { (alarm.view(it, "statusView") as TextView).text.toString() })
        assertEquals(days, server.api.pushSettings["tester@stub.example"]?.getAsJsonArray("do_not_disturb_time")?.map { it.asInt })
        assertEquals(days, alarm.viewModel<AlarmSettingViewModel>().setting.value?.days)
        return screen
    }

    @Test
    fun pushLoginThenNotificationSwitchGoesToThePushServerAndLogoutUnregisters() {
        val settings = openSettings()
        val email = "tester@stub.example"
        pushLogin(email, "fcm-token-1")
        val login = server.api.pushLogins[email]!!
        assertEquals("fcm-token-1", login["token"].asString)
        assertEquals("ANDROID", login["osKind"].asString)
        // An app update asks for the push login again (at the next start).
        assertFalse(koin<app.prefs.AccountPreferences>().needToPushLogin)
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        waitFor("the app update's flag") { koin<app.prefs.AccountPreferences>().needToPushLogin }

        // Notifications: the master switch off goes to /mo_setting (after the upsync's delay).
        settings.view("itemFive").performClick()
        val alarm = Robolectric.buildActivity(AlarmSettingActivity::class.java, waitForStarted(AlarmSettingActivity::class.java)).setup().get()
        waitFor("the push setting") { alarm.viewModel<AlarmSettingViewModel>().setting.value != null }
        val master = alarm.view("enableSetting") as BasicSettingItemView
        master.performClick()
        val on = master.getMenuSwitchChecked()
        // An earlier upload may hold the switch's old state: the new one follows it.
        waitFor("the setting upload") { server.api.pushSettings[email]?.get("notify_all")?.asJsonObject?.get("disabled")?.asInt == (if (on) 0 else 1) }
        assertEquals(on, koin<app.prefs.AccountPreferences>().alarmAll)

        // Log out from the settings home: the device is unregistered from push.
        settings.view("sectionSeven").performClick()
        confirmDialog()
        awaitRestart { Robolectric.buildActivity(RestartActivity::class.java, waitForStarted(RestartActivity::class.java)).setup() }
        assertFalse(server.api.pushLogins.containsKey(email))
    }

    @Test
    fun pinSetInLockSettingsIsAskedAtTheNextStart() {
        val settings = openSettings()
        settings.view("itemSix").performClick()
        val security = Robolectric.buildActivity(SecuritySettingActivity::class.java, waitForStarted(SecuritySettingActivity::class.java)).setup().get()
        security.view("secondItem").performClick()
        val lockSetting = Robolectric.buildActivity(LockSettingActivity::class.java, waitForStarted(LockSettingActivity::class.java)).setup().get()

        // Switching the lock on asks for a new PIN, then for it again.
        lockSetting.view("itemSecond").performClick()
        enterPin(lockSetting, "2580")
        enterPin(lockSetting, "2580", confirm = true)
        val policy = koin<MpPolicyManager>()
        assertTrue(policy.loadSetting()!!.isEnabled)
        assertTrue(policy.isLockScreenRequired())

        // The next start asks for the PIN before the mail screen: a wrong one is refused, the right one opens it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val started = waitForStarted(LockScreenActivity::class.java)
        assertEquals(PasswordMode.AUTH_PASSWORD.value, started.getStringExtra("mode"))
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, started).setup().get()
        typePin(lock, "1397")
        waitFor("the refusal") { (lock.view("errorText") as TextView).text.isNotEmpty() }
        assertFalse(lock.isFinishing)
        typePin(lock, "2580")
        waitFor("the lock screen's result") { lock.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        shadowOf(splash).receiveResult(started, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
        waitForStarted(EmailActivity::class.java)
    }

    @Test
    fun helpOpensTheHelpPageAndTheAppRowOpensTheStoreWhenAnUpdateIsOut() {
        // The remote version config names a version above the installed one.
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf("android" to """{"version":1051400,"priority":0,"minVersion":0}"""))
        try {
            val settings = openSettings()
            settings.view("itemThree").performClick()
            val help = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, help.action)
            assertEquals("https://www.vendor.example/help", help.dataString)
            // The app information row: its update mark and store link come with the version check's answer.
            val info = settings.view("itemTwo") as BasicSettingItemView
            waitFor("the version check") { info.hasOnClickListeners() }
            assertEquals(View.VISIBLE, info.field<View>("subIconView").visibility)
            info.performClick()
            val store = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("https://play.google.com/store/apps/details?id=com.example.mailapp", store.dataString)
        } finally {
            config.setDefaultsAsync(emptyMap())
        }
    }

    @Test
    fun lockSwitchedOffBehindThePinNoLongerLocksTheApp() {
        val settings = openSettings()
        settings.view("itemSix").performClick()
        val security = Robolectric.buildActivity(SecuritySettingActivity::class.java, waitForStarted(SecuritySettingActivity::class.java)).setup()
        val lockRow = security.get().view("secondItem") as BasicSettingItemView
        lockRow.performClick()
        val first = Robolectric.buildActivity(LockSettingActivity::class.java, waitForStarted(LockSettingActivity::class.java)).setup().get()
        first.view("itemSecond").performClick()
        enterPin(first, "2580")
        enterPin(first, "2580", confirm = true)
        security.pause().resume()
        assertEquals(app.getString(R.string.comm_switch_on), lockRow.field<TextView>("statusView").text.toString())

        // With the lock on, the lock settings open only after the PIN.
        lockRow.performClick()
        assertEquals(PasswordMode.AUTH_PASSWORD.value, enterPin(security.get(), "2580").intent.getStringExtra("mode"))
        val lockSetting = Robolectric.buildActivity(LockSettingActivity::class.java, waitForStarted(LockSettingActivity::class.java)).setup().get()
        val lockSwitch = lockSetting.view("itemSecond") as BasicSettingItemView
        assertTrue(lockSwitch.getMenuSwitchChecked())
        lockSwitch.performClick()
        val policy = koin<MpPolicyManager>()
        assertFalse(policy.loadSetting()!!.isEnabled)
        assertFalse(policy.isLockScreenRequired())
        security.pause().resume()
        assertEquals(app.getString(R.string.comm_switch_off), lockRow.field<TextView>("statusView").text.toString())

        // The next start opens the mail screen without the lock screen.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitForStarted(EmailActivity::class.java)
    }

    @Test
    fun termsOpenInTheBrowserAndLicencesInTheirScreen() {
        val settings = openSettings()
        // Terms and policies: the terms open in the browser, the licences in their own screen.
        settings.view("itemEight").performClick()
        val docs = Robolectric.buildActivity(DocsActivity::class.java, waitForStarted(DocsActivity::class.java)).setup().get()
        docs.view("setvTermsOfService").performClick()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.vendor.example/front/member/terms/service", browser.dataString)
        docs.view("setvTermsOfOpensource").performClick()
        val licences = Robolectric.buildActivity(OpenSourceActivity::class.java, waitForStarted(OpenSourceActivity::class.java)).setup().get()
        // The licences of the libraries the app ships (assets/licenses) are listed.
        assertTrue((licences.view("recyclerList") as RecyclerView).adapter!!.itemCount > 0)
    }

    @Test
    fun encryptingTheDatabaseRestartsTheAppIntoEncryption() {
        val settings = openSettings()
        settings.view("itemSix").performClick()
        val security = Robolectric.buildActivity(SecuritySettingActivity::class.java, waitForStarted(SecuritySettingActivity::class.java)).setup().get()
        security.view("firstItem").performClick()
        val encrypt = Robolectric.buildActivity(EncryptSettingActivity::class.java, waitForStarted(EncryptSettingActivity::class.java)).setup().get()
        waitFor("the encryption status") { encrypt.view("itemHtmlSignature").isEnabled }
        encrypt.view("itemHtmlSignature").performClick()
        // The warning shows its title, its message and both buttons' labels; its confirm goes on to the restart
        // that encrypts the database.
        val warning = ShadowDialog.getLatestDialog()
        val shown = listOf(R.string.dbencsetting_alert_msg, R.string.dbencsetting_alert_sub_msg, R.string.comm_dialog_cancel, R.string.comm_dialog_confirm)
        waitFor("the warning's texts", 5_000) { texts(warning.window!!.decorView).containsAll(shown.map { app.getString(it) }) }
        warning.findViewById<View>(R.id.tv_confirm).performClick()
        awaitRestart { Robolectric.buildActivity(RestartActivity::class.java, waitForStarted(RestartActivity::class.java)).setup() }
        val restart = waitForStarted(SplashActivity::class.java)
        assertTrue(restart.getBooleanExtra("isEncrypted", false))
    }

    @Test
    fun inquiryIsPostedToTheVendorSite() {
        val settings = openSettings()
        settings.view("itemFour").performClick()
        val support = Robolectric.buildActivity(SupportActivity::class.java, waitForStarted(SupportActivity::class.java)).setup().get()
        (support.view("etSupportContents") as EditText).setText("The mail list does not refresh.")
        (support.view("etSupportName") as EditText).setText("Test User")
        (support.view("phoneInput") as EditText).setText("010-1234-5678")
        (support.view("etSupportContactAddress") as EditText).setText("tester@stub.example")
        val send = support.view("progressInclude", "secondIcon")
        waitFor("the send button") { send.isEnabled }
        // The spinner shows only while the inquiry is sent.
        val spinner = support.view("progressLayout", "mRoot")
        assertFalse(spinner.isShown)
        send.performClick()
        waitFor("the spinner") { spinner.isShown }
        // While it is sent the screen is kept on and stays touchable; the flag goes with the spinner.
        val flags = support.window.attributes.flags
        assertTrue(flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(0, flags and android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        waitFor("the inquiry", 30_000) { server.api.inquiries.isNotEmpty() }
        val sent = server.api.inquiries.single()
        assertEquals("The mail list does not refresh.", sent["wr_content"])
        assertEquals("tester@stub.example", sent["wr_email"])
        // Each field goes as typed: the name, and the phone number's last part (the stub keeps the last phone_tel[]).
        assertEquals("Test User", sent["wr_name"])
        assertEquals("5678", sent["phone_tel[]"])
        waitFor("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(app.getString(R.string.setting_support_success), message)
        waitFor("the spinner to go") { !spinner.isShown }
        assertEquals(0, support.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun closingTheInquiryScreenLeavesTheAppsOtherCacheFiles() {
        // A mail body handed to an outside viewer, as the body screens leave it in the cache.
        val viewerCopy = java.io.File(app.cacheDir, "Weekly report.html").apply { writeText("<p>Weekly report</p>") }
        openSettings().view("itemFour").performClick()
        Robolectric.buildActivity(SupportActivity::class.java, waitForStarted(SupportActivity::class.java)).setup().pause().stop().destroy()
        assertTrue(viewerCopy.exists())
    }

    @Test
    fun mailSignatureSettingIsReadFromTheServer() {
        // The user's signature setting as the server keeps it (the stub's copy of the user's settings).
        val user = StubServer.shared().api.users["tester@stub.example"]!!
        @Suppress("UNCHECKED_CAST")
        val stored = user.javaClass.getDeclaredField("settings").apply { isAccessible = true }.get(user) as MutableMap<String, JsonElement>
        stored["me/settings/mail/signature"] = JsonParser.parseString(
            """{"isEnabled":true,"default":"Work","signatures":[{"name":"Work","data":"<p>Test User, Stub Inc.</p>"}]}""")
        signIn()
        // What the compose screen asks for: the account's signature, through the mail settings repository.
        val accountId = koin<GeneralPreferences>().accountId
        val live = koin<AccountRepository>().accountManager.mailSettings.loadSignature(accountId, true)
        var loaded: MpResource<MpMailSignatureInfo>? = null
        live.observeForever { loaded = it }
        waitFor("the signature") { loaded?.status == MpStatus.SUCCESS }
        val info = loaded!!.data!!
        assertTrue(info.isEnabled)
        assertEquals("Work", info.signatureKey)
        assertEquals("<p>Test User, Stub Inc.</p>", info.keyValues.single { it.key == "Work" }.value)
        stored.remove("me/settings/mail/signature")
    }

    @Test
    fun mailNotificationsOffAndMailFoldersLeftOutGoToThePushServer() {
        val email = "tester@stub.example"
        val alarm = openAlarmSettings("fcm-token-2")
        // The master switch shows the account's notification state.
        waitFor("the master switch") { (alarm.view("enableSetting") as BasicSettingItemView).getMenuSwitchChecked() == koin<app.prefs.AccountPreferences>().alarmAll }

        // Mail notifications off: the mail row's switch.
        val mail = alarm.view("settingMailStart") as BasicSettingItemView
        assertTrue(mail.getMenuSwitchChecked())
        mail.field<View>("switchView").performClick()
        waitFor("the mail option's upload", 15_000) {
            server.api.pushSettings[email]?.getAsJsonObject("notify_all")?.get("option0")?.asInt == 0
        }

        // Mail folders: the mail row opens the folder list, all checked (nothing left out yet); "select all" unchecks every folder.
        alarm.view("settingMailRow").performClick()
        val folders = Robolectric.buildActivity(MailAlarmSettingActivity::class.java, waitForStarted(MailAlarmSettingActivity::class.java)).setup().get()
        val model = folders.viewModel<FolderSelectViewModel>()
        waitFor("the mail folders, all checked") { model.folderNodes.isNotEmpty() && model.allCheckedLive.value == true }
        folders.view("rootContainer").performClick()
        val ids = (model.folderNodes + model.mailboxNodes).map { it.folderId.toInt() }.sorted()
        waitFor("the folder filter's upload", 15_000) {
            server.api.pushSettings[email]?.getAsJsonArray("exclude_mail")?.map { it.asInt }?.sorted() == ids
        }
    }

    @Test
    fun senderBlockedFromTheMailBodyIsOnTheServersSpamListUntilUnblocked() {
        val me = "tester@stub.example"
        val subject = "Blocked " + java.util.UUID.randomUUID()
        StubServer.shared().api.deliverMail("other@stub.example", me, subject, "<p>Buy now</p>")
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        var row: View? = null
        waitFor("the mail's row") {
            val list = email.findViewById<RecyclerView>(R.id.rv_snippet_list) ?: return@waitFor false
            row = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { subject in texts(it) }
            row != null
        }
        row!!.performClick()
        val bodies = Robolectric.buildActivity(BodiesActivity::class.java, waitForStarted(BodiesActivity::class.java)).setup().get()
        // The body page reports itself loaded, as the device's WebView does; then the sender shows.
        waitFor("the body page") { webViews(bodies.window.decorView).isNotEmpty() }
        webViews(bodies.window.decorView).forEach { shadowOf(it).webViewClient?.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        waitFor("the sender") { "Other User" in texts(bodies.window.decorView) }
        // The sender's profile in the mail body opens the sender's contact page.
        val body = bodies.supportFragmentManager.fragments.filterIsInstance<BodiesItemFragment>().first { it.isVisible }
        body.field<Any>("binding").field<androidx.viewbinding.ViewBinding>("inProfile").root.performClick()
        val profile = Robolectric.buildActivity(ContactsProfileActivity::class.java, waitForStarted(ContactsProfileActivity::class.java)).setup().get()
        val label = profile.view("inContactsProfileAction", "tvActionBlock") as TextView
        val block = profile.view("inContactsProfileAction", "clActionBlock")
        val user = server.api.users[me]!!
        @Suppress("UNCHECKED_CAST")
        val blocked = user.javaClass.getDeclaredField("blocked").apply { isAccessible = true }.get(user) as List<JsonElement>

        // Block: the address goes to the server's spam block list, and the list read back marks it blocked.
        waitFor("the block list") { profile.field<Any?>("blockState") != null }
        assertEquals(app.getString(R.string.contacts_profile_block), label.text.toString())
        block.performClick()
        // The block asks first; nothing reaches the server before the user confirms.
        waitFor("the block's confirm dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(blocked.isEmpty())
        confirmDialog()
        waitFor("the unblock button") { label.text.toString() == app.getString(R.string.contacts_profile_unblock) }
        assertEquals(listOf("other@stub.example"), blocked.map { it.asJsonObject["recipient"].asString })

        // Unblock: the entry is deleted from the server's list.
        // A moment later (the button drops a second tap within half a second).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS)
        block.performClick()
        waitFor("the unblock's confirm dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        confirmDialog()
        waitFor("the block button") { label.text.toString() == app.getString(R.string.contacts_profile_block) }
        assertTrue(blocked.isEmpty())
    }

    @Test
    fun settingsHomeRowsShowTheirNames() {
        val settings = openSettings()
        val names = listOf("itemOne", "itemFive", "itemSix", "itemSeven", "itemFour", "itemEight", "itemThree", "itemTwo")
            .map { settings.view(it).field<TextView>("nameView").text.toString() }
        assertEquals(listOf(R.string.setting_account_refresh_title, R.string.setting_notification, R.string.setting_security,
            R.string.setting_service, R.string.setting_support, R.string.setting_app_terms_and_policies, R.string.setting_help,
            R.string.setting_info_title).map { app.getString(it) }, names)
    }

    @Test
    fun quietHoursChosenOnTheWheelsAreStoredAndReopenedRowsKeepThem() {
        val email = "tester@stub.example"
        val settings = openSettings()
        pushLogin(email, "fcm-token-3")
        val screen = openAlarm(settings)
        val alarm = screen.get()
        val model = alarm.viewModel<AlarmSettingViewModel>()
        val stored = { server.api.pushSettings[email]?.getAsJsonArray("do_not_disturb_time")?.map { it.asInt } }

        // Quiet hours on: the default 19:00 to 07:00 goes to the push server.
        (alarm.view("defaultSetting") as BasicSettingItemView).field<View>("switchView").performClick()
        waitFor("quiet hours on", 15_000) { stored() == listOf(1900, 700) }
        // The start wheels turned to 9 PM, then to 30 minutes.
        val start = alarm.view("startTimePicker") as MpTimePickerView
        start.first = 9
        waitFor("the hour") { model.days.value == listOf(2100, 700) }
        start.second = 3
        waitFor("the chosen start", 15_000) { stored() == listOf(2130, 700) }
        // The wheels settle on the choice: nothing more is published.
        var published = 0
        model.days.observeForever { published++ }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1, published)

        // The End row opened shows its stored time (its wheels were set while hidden), and publishes nothing.
        val end = alarm.view("endTimePicker") as MpTimePickerView
        alarm.view("alertSetting").performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("07", "00", "AM"), shown(end))
        assertEquals(1, published)
        end.first = 6
        waitFor("the end hour") { model.days.value == listOf(2130, 600) }
        end.second = 2
        waitFor("the chosen end", 15_000) { stored() == listOf(2130, 620) }
        // The Start row opened again shows 9:30 PM; a turn of its minute wheel keeps the rest of the stored time.
        published = 0
        alarm.view("notificationSetting").performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("09", "30", "PM"), shown(start))
        assertEquals(0, published)
        start.second = 5
        waitFor("the turned start", 15_000) { stored() == listOf(2150, 620) }

        // Left and opened again, it shows 9:50 PM to 6:20 AM; there 10:40 AM to 2:50 PM are picked (minutes 40 and 50).
        val again = reopenedKeeps(settings, screen, listOf(2150, 620))
        val days = again.get().viewModel<AlarmSettingViewModel>().days
        val (start2, end2) = listOf("startTimePicker", "endTimePicker").map { again.get().view(it) as MpTimePickerView }
        again.get().view("notificationSetting").performClick()
        start2.first = 10
        waitFor("10 PM") { days.value == listOf(2250, 620) }
        start2.second = 4
        waitFor("10:40 PM") { days.value == listOf(2240, 620) }
        start2.third = 0
        waitFor("10:40 AM") { days.value == listOf(1040, 620) }
        again.get().view("alertSetting").performClick()
        end2.first = 2
        waitFor("2:20 AM") { days.value == listOf(1040, 220) }
        end2.second = 5
        waitFor("2:50 AM") { days.value == listOf(1040, 250) }
        end2.third = 1
        waitFor("the second round", 15_000) { stored() == listOf(1040, 1450) }
        reopenedKeeps(settings, again, listOf(1040, 1450))
    }

    @Test
    fun boardNotificationFoldersListTheBoardsAndSendASwitchedOffBoardById() {
        val email = "tester@stub.example"
        val alarm = openAlarmSettings("fcm-token-4")
        alarm.view("setvEasEnd").performClick()
        val boards = Robolectric.buildActivity(BoardAlarmSettingActivity::class.java, waitForStarted(BoardAlarmSettingActivity::class.java)).setup().get()
        // The screen shows its toolbar (its binding left the toolbar unbound, and opening it threw).
        assertEquals(app.getString(R.string.setting_alarm_board_title_select), (boards.view("accountHeader", "titleText") as TextView).text.toString())
        val excluded = { server.api.pushSettings[email]?.getAsJsonObject("exclude_folders")?.getAsJsonArray("folder_ids")?.map { it.asInt } }
        // The account's board is listed by its name under Boards; switched off, it goes to the push server's board filter by its id.
        val board = row(boards.view("listView") as RecyclerView, 0)
        assertEquals(server.api.board(1L)["displayName"].asString, board.findViewById<TextView>(R.id.label_text).text.toString())
        board.performClick()
        waitFor("the board filter's upload", 15_000) { excluded() == listOf(1) }
        // "All" switches every board on, then off.
        boards.view("contentLayout").performClick()
        waitFor("all boards on", 15_000) { excluded() == emptyList<Int>() }
        boards.view("contentLayout").performClick()
        waitFor("all boards off", 15_000) { excluded() == listOf(1) }
    }
}
