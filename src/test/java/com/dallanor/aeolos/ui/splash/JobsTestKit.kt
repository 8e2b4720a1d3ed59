package com.dallanor.aeolos.ui.splash

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.attach.AttachUploadDialog
import com.dallanor.aeolos.policy.lockscreen.v2.LockScreenActivity
import com.dallanor.aeolos.ui.contacts.division.solo.ContactsSoloActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import compose.webview.ComposeBodyView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** The helpers that the job tests share: views and lists, the device's state, the settings and PIN screens, a picked file. */
object JobsTestKit {
    /** The texts of a view and of the views in it, in layout order. */
    fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun webViews(v: View?): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun toolbars(v: View): List<Toolbar> = when (v) {
        is Toolbar -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { toolbars(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays the screen out at a phone's size, as the device's next frame would. */
    fun layOut(view: View) {
        val root = view.rootView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
    }

    /** Row i of a list once bound, scrolled into view (asked for again while the list moves). */
    fun row(list: RecyclerView, i: Int, timeoutMs: Long = 60_000): View {
        waitFor("row $i", timeoutMs) {
            list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { !it.isLayoutRequested } != null ||
                run { list.scrollToPosition(i); false }
        }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps an item of the screen's toolbar menu, once the menu is built. */
    fun tapMenu(activity: Activity, id: Int) {
        var bar: Toolbar? = null
        waitFor("the toolbar's menu") { bar = toolbars(activity.window.decorView).firstOrNull { it.menu.findItem(id) != null }; bar != null }
        bar!!.menu.performIdentifierAction(id, 0)
    }

    fun confirmDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The device is online (Robolectric's default network has no state): the workers' network constraint holds. */
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    /**
     * WorkManager outlives an earlier test's application here (and the startup provider initialises it
     * only once): it is initialised again for this test's application, as a new process would.
     */
    fun newWorkManager() {
        val field = { name: String -> WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true } }
        if (field("sDefaultInstance").get(null) != null) {
            field("sDelegatedInstance").set(null, null)
            field("sDefaultInstance").set(null, null)
            WorkManager.initialize(app, Configuration.Builder().build())
        }
    }

    /** Plays the compose page: when the app asks for the body (getBodyContent), the page hands it over. */
    fun answerBody(web: WebView, body: String) {
        val bridge = shadowOf(web).getJavascriptInterface("GetBodyContent") as ComposeBodyView.BodyContentBridge
        Thread {
            val end = System.currentTimeMillis() + 10_000
            while (shadowOf(web).lastLoadedUrl?.contains("getBodyContent") != true && System.currentTimeMillis() < end) Thread.sleep(10)
            bridge.getBody(body)
        }.start()
    }

    /** Opens the mail screen's drawer and taps one of its module tiles; the drawer slides as the frames draw (computeScroll). */
    fun tapDrawerTile(email: Activity, tile: Int) {
        val drawer = email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        drawer.openDrawer(GravityCompat.START)
        // Robolectric draws no frames: computeScroll moves the drawer's slide as each frame would (the looper's clock moves meanwhile).
        waitFor("the mail drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        drawer.findViewById<View>(tile).performClick()
        waitFor("the drawer to close") { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
    }

    /** Signs in with the device online, opens the mail drawer and taps its contacts tile; returns the contacts screen the app starts. */
    fun openContacts(): ContactsSoloActivity {
        online()
        tapDrawerTile(Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get(), R.id.cl_shortcut_contacts)
        val next = waitForStarted(ContactsSoloActivity::class.java)
        return Robolectric.buildActivity(ContactsSoloActivity::class.java, next).setup().get()
    }

    /** A field of the object or of its superclasses (a screen's binding, a binding's view, a view model). */
    @Suppress("UNCHECKED_CAST")
    fun <T> Any.field(name: String): T {
        var c: Class<*>? = javaClass
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(this) as T }
            c = c.superclass
        }
        error("no field $name in $javaClass")
    }

    /** A view of the screen's binding, by the binding's field name. */
    fun Activity.view(vararg path: String): View =
        path.fold(field<Any>("binding")) { o, name -> o.field(name) } as View

    /** Signs in and opens SettingsActivity through the mail screen's drawer header (both screens' controllers go to [opened]). */
    fun openSettings(opened: MutableList<ActivityController<*>> = mutableListOf()): SettingsActivity {
        val main = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().also { opened += it }
        main.get().view("includedHeader", "rootLayout").performClick()
        return Robolectric.buildActivity(SettingsActivity::class.java, waitForStarted(SettingsActivity::class.java)).setup().also { opened += it }.get()
    }

    /** Types the PIN on the lock screen's keypad (the keys may be shuffled: each is found by its text). */
    fun typePin(lock: LockScreenActivity, pin: String) {
        val grid = lock.view("pinGrid") as ViewGroup
        val keys = (0 until grid.childCount).map { grid.getChildAt(it) as TextView }
        pin.forEach { d -> keys.first { it.text.toString() == d.toString() }.performClick() }
    }

    /** Opens the lock screen the caller started, types the PIN and hands its result back to the caller. */
    fun enterPin(caller: Activity, pin: String, confirm: Boolean = false): LockScreenActivity {
        val started = waitForStarted(LockScreenActivity::class.java)
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, started).setup().get()
        typePin(lock, pin)
        if (confirm) {
            waitFor("the confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            confirmDialog()
        }
        waitFor("the lock screen's result") { lock.isFinishing }
        shadowOf(caller).receiveResult(started, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
        return lock
    }

    /** Runs the block with the process exit the app asks for after a restart (restartApp) refused. */
    fun withoutExit(block: () -> Unit) {
        val old = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit($status)")
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkPermission(perm: java.security.Permission, context: Any?) {}
        })
        try { block() } finally { System.setSecurityManager(old) }
    }

    /** The screens a test starts, closed again at its end. */
    class Screens {
        private val opened = mutableListOf<ActivityController<*>>()

        fun <T : Activity> start(cls: Class<T>, intent: Intent?): T =
            Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

        /** Closes the screens, then ends the app as the process would before the next test. */
        fun stopApp() {
            opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
            AppStartTest.stopApp()
        }
    }

    /**
     * Picks a file on the screen's attach sheet, as the user does: the sheet's file item, then the device's
     * file picker ([PickedFiles]) answering with the document [name] that holds [text].
     */
    fun pickFile(screen: FragmentActivity, name: String, text: String) {
        Robolectric.setupContentProvider(PickedFiles::class.java, "picker.test").text = text
        var sheet: AttachUploadDialog? = null
        waitFor("the attach sheet") { sheet = screen.supportFragmentManager.findFragmentByTag("AttachUploadDialog") as? AttachUploadDialog; sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.option_three).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = Uri.parse("content://picker.test/$name")
        shadowOf(screen.contentResolver).registerInputStreamSupplier(picked) { text.byteInputStream() }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    /** The device's document provider that the file picker returns a pick from (its stream is registered with the resolver). */
    class PickedFiles : ContentProvider() {
        /** The picked document's text, whose size the provider tells. */
        var text = ""
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, text.length)) }
        override fun getType(uri: Uri) = "text/plain"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
