package com.dallanor.aeolos.ui.contacts

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.app.Activity
import android.app.Dialog
import com.dallanor.aeolos.ui.picker.MpDatePickerView
import android.content.Intent
import android.view.View
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import app.databinding.ContactsListBinding4
import app.databinding.ComposeBinding
import app.databinding.EmailDrawerBinding
import app.support2.SettingEntityFactory
import app.prefs.GeneralPreferences
import org.koin.core.context.GlobalContext
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.ui.contacts.division.ContactSearchActivity
import com.dallanor.aeolos.ui.contacts.division.folder.ContactsFolderActivity
import com.dallanor.aeolos.ui.contacts.division.folder.ContactFolderFilterDialog
import com.dallanor.aeolos.ui.contacts.division.ref.RefContactsFragment
import app.common.enums.ContactsTab
import app.databinding.TabbedListBinding
import com.dallanor.aeolos.ui.contacts.division.ref.ContactsRefActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import app.selection.ActionModeFragment
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.databinding.DataBindingUtil
import app.databinding.DrawerMainBinding
import app.databinding.EditorLayoutBinding
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactsProfileActivity
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactProfileMoreDialog
import profile.ContactsProfileBottomSheet
import com.dallanor.aeolos.ui.contacts.registration.ContactsRegisterActivity
import androidx.recyclerview.widget.RecyclerView
import com.dallanor.aeolos.ui.contacts.division.solo.ContactsSoloActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapDrawerTile
import com.dallanor.aeolos.ui.splash.JobsTestKit.layOut
import com.dallanor.aeolos.ui.splash.JobsTestKit.openContacts
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapMenu
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.toolbars
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.stopApp
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The address-book jobs, from the signed-in start through the contacts tile of the mail drawer. */
@RunWith(RobolectricTestRunner::class)
class ContactsJobsTest {
    private val user = "tester@stub.example"
    private val stub get() = StubServer.shared().api

    @After
    fun stop() = stopApp()

    /** The row of the list that shows [text], once the list shows it (scrolled to, as the user would). */
    private fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        waitFor("a row with $text") {
            found = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                list.scrollToPosition(i)
                layOut(list)
                list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { text in texts(it) }
            }
            found != null
        }
        return found!!
    }

    /** Picks a folder in the contacts drawer, as the user does. */
    private fun pickFolder(solo: ContactsSoloActivity, name: String) {
        val drawer = solo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        drawer.openDrawer(GravityCompat.START, false)
        row(solo.findViewById(R.id.rv_folders), name).performClick()
        drawer.closeDrawer(GravityCompat.START, false)
    }

    /** Taps an item of the screen's open action mode (its bar draws no buttons here). */
    private fun tapActionItem(activity: Any, id: Int) {
        var mode: ActionMode? = null
        waitFor("the action mode") {
            mode = ActionModeFragment::class.java.getDeclaredMethod("getActionMode").apply { isAccessible = true }.invoke(activity) as ActionMode?
            mode?.menu?.findItem(id)?.isVisible == true
        }
        mode!!.menu.performIdentifierAction(id, 0)
    }

    @Test
    fun firstDownloadListsTheAddressBookAndDeleteReachesTheServer() {
        // Jobs 8, 1 and 9: the login enqueues ContactLoadWorker, which downloads the address book; the list shows it;
        // deleting in action mode marks the row dirty and ContactDirtySyncWorker deletes it on the server.
        val id = stub.addContact(user, "Ada Lovelace", "ada@stub.example")
        val solo = openContacts()
        val list = solo.findViewById<RecyclerView>(R.id.fsrv_contacts)
        row(list, "Ada Lovelace")
        pickFolder(solo, "My contacts")
        row(list, "Ada Lovelace").findViewById<View>(R.id.cl_contacts_item).performLongClick()
        layOut(list)
        tapActionItem(solo, R.id.i_Delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the delete on the server") { stub.contacts(user).none { it.get("contactId").asLong == id } }
        waitFor("the list without the row") { (0 until list.childCount).none { "Ada Lovelace" in texts(list.getChildAt(it)) } }
    }

    @Test
    fun createsAContactInTheDefaultFolder() {
        // Job 6: the add button opens the register screen; the name and address typed there go to the server.
        val solo = openContacts()
        (solo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).let {
            DataBindingUtil.getBinding<DrawerMainBinding>(it)!!.fabContacts.performClick()
        }
        val register = Robolectric.buildActivity(ContactsRegisterActivity::class.java,
            waitForStarted(ContactsRegisterActivity::class.java)).setup().get()
        val form = DataBindingUtil.getBinding<EditorLayoutBinding>(register.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        form.phoneInput.setText("Grace Hopper")
        form.emailInput.setText("grace@stub.example")
        waitFor("the register button") { form.inContactsRegisterToolbar.tvRegister.isEnabled }
        form.inContactsRegisterToolbar.tvRegister.performClick()
        waitFor("the contact on the server") { stub.contacts(user).any { it.get("name")?.asString == "Grace Hopper" } }
        val sent = stub.contacts(user).first { it.get("name")?.asString == "Grace Hopper" }
        assertEquals("grace@stub.example", sent.get("emailAddress").asString)
        waitFor("the register screen closes") { register.isFinishing }
    }

    @Test
    fun opensAContactsProfile() {
        // Job 4: a tap on a row opens the profile, which shows the contact's name and address.
        stub.addContact(user, "Alan Turing", "alan@stub.example")
        val solo = openContacts()
        row(solo.findViewById(R.id.fsrv_contacts), "Alan Turing").findViewById<View>(R.id.cl_contacts_item).performClick()
        val profile = Robolectric.buildActivity(ContactsProfileActivity::class.java,
            waitForStarted(ContactsProfileActivity::class.java)).setup().get()
        waitFor("the profile") { layOut(profile.window.decorView); texts(profile.window.decorView).containsAll(listOf("Alan Turing", "alan@stub.example")) }
    }

    @Test
    fun editsASyncedContact() {
        // Job 6: a contact the download brought opens from its profile's more sheet in the register screen with its
        // folder filled in; the changed name is saved on the server.
        val id = stub.addContact(user, "Barbara Liskov", "barbara@stub.example")
        val (register, form) = openEditForm(openContacts(), "Barbara Liskov")
        waitFor("the contact in the form") { form.phoneInput.text.toString() == "Barbara Liskov" }
        form.phoneInput.setText("Barbara Jane Liskov")
        waitFor("the done button") { form.inContactsRegisterToolbar.tvRegister.isEnabled }
        form.inContactsRegisterToolbar.tvRegister.performClick()
        waitFor("the new name on the server") { stub.contacts(user).any { it.get("contactId").asLong == id && it.get("name").asString == "Barbara Jane Liskov" } }
    }

    /** Opens [name]'s profile from the contacts list and its more sheet's Edit; returns the register screen and its form. */
    private fun openEditForm(solo: ContactsSoloActivity, name: String): Pair<ContactsRegisterActivity, EditorLayoutBinding> {
        row(solo.findViewById(R.id.fsrv_contacts), name).findViewById<View>(R.id.cl_contacts_item).performClick()
        val profile = Robolectric.buildActivity(ContactsProfileActivity::class.java,
            waitForStarted(ContactsProfileActivity::class.java)).setup().get()
        val more = profile.findViewById<View>(R.id.iv_more)
        waitFor("the profile's more button") { more.visibility == View.VISIBLE }
        more.performClick()
        var sheet: ContactProfileMoreDialog? = null
        waitFor("the more sheet") { sheet = profile.supportFragmentManager.fragments.filterIsInstance<ContactProfileMoreDialog>().firstOrNull(); sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.bsiv_edit).performClick()
        val register = Robolectric.buildActivity(ContactsRegisterActivity::class.java,
            waitForStarted(ContactsRegisterActivity::class.java)).setup().get()
        val form = DataBindingUtil.getBinding<EditorLayoutBinding>(register.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        return register to form
    }

    /** Opens the register screen with the contacts screen's add button; returns its form. */
    private fun openRegisterForm(solo: ContactsSoloActivity = openContacts()): Pair<ContactsRegisterActivity, EditorLayoutBinding> {
        (solo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).let {
            DataBindingUtil.getBinding<DrawerMainBinding>(it)!!.fabContacts.performClick()
        }
        val register = Robolectric.buildActivity(ContactsRegisterActivity::class.java,
            waitForStarted(ContactsRegisterActivity::class.java)).setup().get()
        return register to DataBindingUtil.getBinding<EditorLayoutBinding>(register.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    }

    /** The form's field whose hint says [hint], as the user finds it. */
    private fun fieldHinted(form: EditorLayoutBinding, hint: String): EditText {
        fun all(v: View): List<EditText> = when (v) {
            is EditText -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it)) }
            else -> emptyList()
        }
        return all(form.root).single { it.hint?.toString() == hint }
    }

    @Test
    fun theCompanyAndDepartmentFieldsFillWhatTheirHintsSay() {
        // Job 6: what is typed under "Company" and "Department" goes to the server as the company name and the department.
        val (register, form) = openRegisterForm()
        form.phoneInput.setText("Kari Nordmann")
        form.emailInput.setText("kari@stub.example")
        fieldHinted(form, register.getString(R.string.contacts_regist_company_name)).setText("Harbour Logistics")
        fieldHinted(form, register.getString(R.string.contacts_item_label_dept)).setText("Dispatch")
        waitFor("the register button") { form.inContactsRegisterToolbar.tvRegister.isEnabled }
        form.inContactsRegisterToolbar.tvRegister.performClick()
        waitFor("the contact on the server") { stub.contacts(user).any { it.get("name")?.asString == "Kari Nordmann" } }
        val sent = stub.contacts(user).first { it.get("name")?.asString == "Kari Nordmann" }
        assertEquals("Harbour Logistics", sent.get("companyName").asString)
        assertEquals("Dispatch", sent.get("department").asString)
    }

    @Test
    fun theFormsChecksSayWhatIsWrong() {
        // Job 6's checks: a name of 51 characters, the address "kari@" and the zip code "12", each left for the next
        // field, grey out the register button and show their messages under the fields.
        val (register, form) = openRegisterForm()
        for ((field, text) in listOf(form.phoneInput to "N".repeat(51), form.emailInput to "kari@", form.urlInput to "12")) {
            field.requestFocus()
            field.setText(text)
        }
        form.bodyInput.requestFocus()
        layOut(register.window.decorView)
        assertFalse(form.inContactsRegisterToolbar.tvRegister.isEnabled)
        for ((row, message) in listOf(R.id.cl_contacts_name_error to R.string.contacts_regist_error_name,
                R.id.cl_contacts_mail_error to R.string.contacts_regist_error_email, R.id.cl_contacts_zipcode_error to R.string.contacts_regist_error_zip_code)) {
            val shown = register.findViewById<View>(row)
            assertTrue(shown.isShown && shown.height > 0)
            assertEquals(listOf(register.getString(message)), texts(shown))
        }
    }

    /** The birthday field's tap opens its date wheels (the dialog that shows them). */
    private fun openBirthdayWheels(form: EditorLayoutBinding): Dialog {
        form.periodInput.performClick()
        var dialog: Dialog? = null
        waitFor("the date wheels") { dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.mpv_picker) != null }; dialog != null }
        return dialog!!
    }

    /** What the year, month and day wheels show: the item at each one's middle. */
    private fun wheels(dialog: Dialog): List<String> {
        layOut(dialog.window!!.decorView)
        return listOf(R.id.left_picker, R.id.mid_picker, R.id.right_picker)
            .map { dialog.findViewById<RecyclerView>(it).run { texts(findChildViewUnder(width / 2f, height / 2f)).joinToString() } }
    }

    /** Turns one wheel (0 year, 1 month, 2 day) to the item at index, as a drag does, until it shows [shows]. */
    private fun turn(dialog: Dialog, wheel: Int, index: Int, shows: String) {
        val picker = dialog.findViewById<MpDatePickerView>(R.id.mpv_picker)
        when (wheel) { 0 -> picker.first = index; 1 -> picker.second = index; else -> picker.third = index }
        waitFor("wheel $wheel on $shows") { wheels(dialog)[wheel] == shows }
    }

    @Test
    fun aBirthdayPickedOnTheWheelsShowsOnTheFormAndTheEditOpensTheWheelsOnIt() {
        // Job 6 with a birthday: the wheels turned to 1991 03 17 and confirmed fill the field, and the server keeps the date.
        // The edit form shows it again and opens its wheels on it, so that turning only the month and day (to the last day
        // of a month of 30 days) keeps the year.
        val solo = openContacts()
        val (register, form) = openRegisterForm(solo)
        form.phoneInput.setText("Ingrid Solberg")
        form.emailInput.setText("ingrid@stub.example")
        val picker = openBirthdayWheels(form)
        turn(picker, 0, 1991 - 1900, "1991")
        turn(picker, 1, 2, "03")
        turn(picker, 2, 16, "17")
        picker.findViewById<View>(R.id.iv_confirm).performClick()
        waitFor("the birthday in the field") { form.periodInput.text.toString() == "19910317" }
        waitFor("the register button") { form.inContactsRegisterToolbar.tvRegister.isEnabled }
        form.inContactsRegisterToolbar.tvRegister.performClick()
        val stored = { stub.contacts(user).firstOrNull { it.get("name")?.asString == "Ingrid Solberg" }?.get("birthday")?.asString }
        waitFor("the birthday on the server") { stored() == "1991.03.17" }
        waitFor("the register screen closes") { register.isFinishing }

        val editForm = openEditForm(solo, "Ingrid Solberg").second
        waitFor("the birthday in the edit form") { editForm.periodInput.text.toString() == "19910317" }
        val again = openBirthdayWheels(editForm)
        waitFor("the wheels on the birthday") { wheels(again) == listOf("1991", "03", "17") }
        turn(again, 1, 10, "11")
        turn(again, 2, 29, "30")
        again.findViewById<View>(R.id.iv_confirm).performClick()
        waitFor("the new birthday in the field") { editForm.periodInput.text.toString() == "19911130" }
        waitFor("the done button") { editForm.inContactsRegisterToolbar.tvRegister.isEnabled }
        editForm.inContactsRegisterToolbar.tvRegister.performClick()
        waitFor("the new birthday on the server") { stored() == "1991.11.30" }
    }

    @Test
    fun aLeapDayBirthdayCanBePicked() {
        // Job 6 with a birthday on 29 February: February turned to a leap year offers its 29th.
        val (_, form) = openRegisterForm()
        val picker = openBirthdayWheels(form)
        turn(picker, 1, 1, "02")
        turn(picker, 0, 2024 - 1900, "2024")
        turn(picker, 2, 28, "29")
        picker.findViewById<View>(R.id.iv_confirm).performClick()
        waitFor("the birthday in the field") { form.periodInput.text.toString() == "20240229" }
    }

    @Test
    fun theProfilesMoreRowShowsTheNumbersPastTheThird() {
        // Job 4 with four numbers: the profile lists three, and its labelled more row shows the fourth when tapped.
        val id = stub.addContact(user, "Nils Berg", "nils@stub.example")
        stub.contacts(user).single { it.get("contactId").asLong == id }.run {
            addProperty("mobilePhone", "0101111111"); addProperty("companyPhone", "0202222222")
            addProperty("fax", "0203333333"); addProperty("phone", "0204444444")
        }
        row(openContacts().findViewById(R.id.fsrv_contacts), "Nils Berg").findViewById<View>(R.id.cl_contacts_item).performClick()
        val screen = Robolectric.buildActivity(ContactsProfileActivity::class.java,
            waitForStarted(ContactsProfileActivity::class.java)).setup()
        val profile = screen.get()
        val numbers = profile.findViewById<ViewGroup>(R.id.ll_number_box)
        val shown = { (0 until numbers.childCount).map { numbers.getChildAt(it) }.filter { it.visibility == View.VISIBLE } }
        waitFor("the profile's numbers and its more row") { numbers.childCount == 5 }
        layOut(profile.window.decorView)
        val moreRow = numbers.getChildAt(4)
        assertEquals(listOf(profile.getString(R.string.contacts_profile_more)), texts(moreRow))
        assertTrue(moreRow.height > 0)
        assertEquals(4, shown().size)
        moreRow.performClick()
        val all = shown().flatMap { texts(it) }.joinToString(" ")
        assertTrue(all, listOf("0101111111", "0202222222", "0203333333", "0204444444").all { n -> all.replace("-", "").contains(n) })
        assertFalse(moreRow.isShown)
        // The SMS button opens the numbers sheet; a turn of the device re-creates the screen, and the re-created sheet closes.
        profile.findViewById<View>(R.id.cl_contacts_sms).performClick()
        waitFor("the numbers sheet") { profile.supportFragmentManager.fragments.any { it is ContactsProfileBottomSheet } }
        screen.recreate()
        waitFor("the re-created sheet to close") { screen.get().supportFragmentManager.fragments.none { it is ContactsProfileBottomSheet } }
    }

    @Test
    fun searchListsTheMatchingContacts() {
        // Job 3: the toolbar's search opens the search screen; the typed name lists the matching contacts only.
        stub.addContact(user, "Charles Babbage", "charles@stub.example")
        stub.addContact(user, "Mary Somerville", "mary@stub.example")
        val solo = openContacts()
        row(solo.findViewById(R.id.fsrv_contacts), "Mary Somerville")
        // The empty states show only for an empty list, neither over the listed contacts nor over the hits.
        val soloScreen = DataBindingUtil.getBinding<DrawerMainBinding>(solo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertFalse(soloScreen.clContactsEmpty.getChildAt(0).isShown)
        tapMenu(solo, R.id.tb_search)
        val search = Robolectric.buildActivity(ContactSearchActivity::class.java, waitForStarted(ContactSearchActivity::class.java)).setup().get()
        val screen = DataBindingUtil.getBinding<ContactsListBinding4>(search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        screen.sortBar.etSearchKeyword.setText("Babb")
        row(screen.contactList, "Charles Babbage")
        assertFalse(search.findViewById<View>(R.id.cs_layout_contacts_empty).isShown)
        assertTrue((0 until screen.contactList.adapter!!.itemCount).all { i ->
            screen.contactList.findViewHolderForAdapterPosition(i)?.itemView?.let { "Mary Somerville" !in texts(it) } ?: true })
        assertEquals(1, screen.contactList.adapter!!.itemCount)
    }

    @Test
    fun picksAContactAsRecipient() {
        // Job 7: compose's address-book button opens the picker; a tapped contact returns as the mail's recipient.
        stub.addContact(user, "Emmy Noether", "emmy@stub.example")
        openContacts().let { row(it.findViewById(R.id.fsrv_contacts), "Emmy Noether") }
        val email = Robolectric.buildActivity(EmailActivity::class.java, Intent(app(), EmailActivity::class.java)).setup().get()
        DataBindingUtil.getBinding<EmailDrawerBinding>(email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.fabCompose.performClick()
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, waitForStarted(ComposeActivity::class.java)).setup().get()
        DataBindingUtil.getBinding<ComposeBinding>(compose.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.chipTextTo.avatarIcon.performClick()
        val ref = Robolectric.buildActivity(ContactsRefActivity::class.java, waitForStarted(ContactsRefActivity::class.java)).setup().get()
        // The picker's search finds the contact by name.
        var item: MenuItem? = null
        waitFor("the picker's search") { item = toolbars(ref.window.decorView).firstNotNullOfOrNull { it.menu.findItem(R.id.tb_search) }; item != null }
        item!!.expandActionView()
        // The opened search, with no keyword yet, shows its panel's text.
        val panel = ref.findViewById<View>(R.id.cr_layout_search_no_contact_data)
        assertTrue(panel.isShown && ref.getString(R.string.contacts_search_no_contact_data) in texts(panel))
        // A keystroke searches as the user types; only the submitted query goes to the search history.
        (item!!.actionView as SearchView).setQuery("Em", false)
        (item!!.actionView as SearchView).setQuery("Emmy", true)
        val history = DataBindingUtil.getBinding<TabbedListBinding>(ref.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.listView.adapter
        assertEquals(listOf("Emmy"), (0 until history.count).map { history.getItem(it) })
        var picked: View? = null
        waitFor("the contact in the picker") {
            layOut(ref.window.decorView)
            picked = recyclerViews(ref.window.decorView).firstNotNullOfOrNull { list ->
                (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                    list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { "Emmy Noether" in texts(it) } }
            }
            picked != null
        }
        picked!!.findViewById<View>(R.id.cl_contacts_item).performClick()
        tapActionItem(ref, R.id.i_check)
        assertEquals(Activity.RESULT_OK, shadowOf(ref).resultCode)
        val chips = shadowOf(ref).resultIntent.getParcelableArrayListExtra<MpContactChip>("contactsMailReceipt")!!
        assertEquals(listOf("emmy@stub.example"), chips.map { it.emailAddress })
    }

    private fun app() = RuntimeEnvironment.getApplication()

    private fun recyclerViews(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { recyclerViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts enqueued work as the job scheduler does once its constraints hold (here: the device idle). */
    private fun startScheduledWork(uniqueName: String) {
        val wm = WorkManager.getInstance(app())
        var info: WorkInfo? = null
        waitFor("the scheduled $uniqueName") { info = wm.getWorkInfosForUniqueWork(uniqueName).get().firstOrNull { it.state == WorkInfo.State.ENQUEUED }; info != null }
        val token = StartStopToken(WorkGenerationalId(info!!.id.toString(), 0))
        Thread { WorkManagerImpl.getInstance(app()).processor.startWork(token) }.apply { start(); join() }
    }

    @Test
    fun autoUpdateRefreshesTheAddressBookAfter22Hours() {
        // Job 10: the login schedules ContactAutoUpdateWorker; once the last refresh is 22 hours old, a run
        // downloads the folders the server changed.
        stub.addContact(user, "Hypatia", "hypatia@stub.example")
        val solo = openContacts()
        val list = solo.findViewById<RecyclerView>(R.id.fsrv_contacts)
        row(list, "Hypatia")
        // The download after the sign-in stores the folder's server time last: the change comes after it.
        val download = contact.sync.ContactDownloadWorkManager.createAll(app(), org.koin.core.context.GlobalContext.get().get<app.prefs.AccountPreferences>().accountId)
        waitFor("the address book's first download") { !download.isRunning() }
        stub.addContact(user, "Sophie Germain", "sophie@stub.example")
        val db = MpDatabase.getDatabase(app())
        val old = SettingEntityFactory.createContactAutoUpdate(System.currentTimeMillis() - 23 * 3600_000L)
        // The app's database takes no queries on the main thread.
        Thread { db.alarmSettingDao.deleteBadges(old.propertyAccountId, old.tag, old.key); db.alarmSettingDao.insertBadge(old) }.apply { start(); join() }
        startScheduledWork("CntcAutoUpdWkMgr_-1")
        row(list, "Sophie Germain")
    }

    @Test
    fun localeChangeUpdatesTheAddressBook() {
        // Job 10: a locale change reaches MpLocaleChangedReceiver, which chains ContactLocaleUpdateWorker and a reload.
        openContacts()
        app().sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        val wm = WorkManager.getInstance(app())
        val name = "CntcLcUpdateWkMgr_" + GlobalContext.get().get<GeneralPreferences>().getAccountId()
        waitFor("the locale update and the reload") {
            val works = wm.getWorkInfosForUniqueWork(name).get()
            works.size == 2 && works.all { it.state == WorkInfo.State.SUCCEEDED }
        }
    }

    /** The texts of every row the list holds now (each row scrolled to and laid out, as the user would see it). */
    private fun rowTexts(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0)).flatMap { i ->
        list.scrollToPosition(i)
        layOut(list)
        list.findViewHolderForAdapterPosition(i)?.itemView?.let { texts(it) } ?: listOf("?")
    }

    @Test
    fun folderPickerListsTheWritableFoldersAndFiltersThem() {
        // Job 2: the register screen's folder row opens the folder picker, which lists the personal folders
        // and, since the settings allow writing there, the public ones; the filter sheet keeps the personal ones.
        stub.putSetting(user, "me/settings/address-book/publicFolderPermission", """{"writable":true}""")
        try { pickFolders() } finally { stub.putSetting(user, "me/settings/address-book/publicFolderPermission", "{}") }
    }

    @Test
    fun folderPickersFilterKeepsOneStickyHeaderOnTheList() {
        // Job 2's filter rebuilds the picker's list for the chosen folders; the list keeps one sticky header
        // decoration, so each header is drawn once.
        stub.putSetting(user, "me/settings/address-book/publicFolderPermission", """{"writable":true}""")
        try {
            val list = pickFolders().findViewById<RecyclerView>(R.id.contact_list)
            assertEquals(1, list.itemDecorationCount)
        } finally { stub.putSetting(user, "me/settings/address-book/publicFolderPermission", "{}") }
    }

    @Test
    fun aFolderTappedInThePickerBecomesTheNewContactsFolder() {
        // Job 2: the register screen opens the picker with its default folder; one tap on another folder picks that
        // folder, and the picker closes with it.
        stub.addContactFolder(user, "personal", "Archive", 1L)
        val (register, form) = openRegisterForm()
        waitFor("the default folder on the form") { layOut(register.window.decorView); "Personal" in texts(register.window.decorView) }
        form.leftLayout.performClick()
        val folders = Robolectric.buildActivity(ContactsFolderActivity::class.java,
            waitForStarted(ContactsFolderActivity::class.java)).setup().get()
        row(folders.findViewById(R.id.contact_list), "Archive").findViewById<View>(R.id.cl_contacts_item).performClick()
        waitFor("the picker closes") { folders.isFinishing }
        val picked = shadowOf(folders).resultIntent.getParcelableExtra<contacts.folder.SelectedFolderData>("contactsRegisterFoldersData")!!
        assertEquals("Archive", picked.primaryName)
    }

    @Test
    fun folderPickerShowsASubfoldersPathFromItsRoot() {
        // Job 2: a folder two levels below "Personal" shows its path from the root down in the picker.
        val family = stub.addContactFolder(user, "personal", "Family", 1L)
        stub.addContactFolder(user, "personal", "Kids", family)
        val (register, form) = openRegisterForm()
        waitFor("the default folder on the form") { layOut(register.window.decorView); "Personal" in texts(register.window.decorView) }
        form.leftLayout.performClick()
        val folders = Robolectric.buildActivity(ContactsFolderActivity::class.java,
            waitForStarted(ContactsFolderActivity::class.java)).setup().get()
        val kids = texts(row(folders.findViewById(R.id.contact_list), "Kids"))
        assertTrue(kids.toString(), "Personal ▸ Family ▸ Kids" in kids)
    }

    /** Opens the folder picker from the register screen and filters it to the personal folders; returns the picker. */
    private fun pickFolders(): ContactsFolderActivity {
        stub.addContactFolder(user, "personal", "Family", 1L)
        stub.addContactFolder(user, "public", "Front desk", 0L)
        val solo = openContacts()
        (solo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).let {
            DataBindingUtil.getBinding<DrawerMainBinding>(it)!!.fabContacts.performClick()
        }
        val register = Robolectric.buildActivity(ContactsRegisterActivity::class.java,
            waitForStarted(ContactsRegisterActivity::class.java)).setup().get()
        DataBindingUtil.getBinding<EditorLayoutBinding>(register.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.leftLayout.performClick()
        val folders = Robolectric.buildActivity(ContactsFolderActivity::class.java,
            waitForStarted(ContactsFolderActivity::class.java)).setup().get()
        val list = folders.findViewById<RecyclerView>(R.id.contact_list)
        waitFor("the personal and public folders") { rowTexts(list).containsAll(listOf("Personal", "Family", "Front desk")) }
        tapMenu(folders, R.id.tb_filter)
        var sheet: ContactFolderFilterDialog? = null
        waitFor("the filter sheet") { sheet = folders.supportFragmentManager.fragments.filterIsInstance<ContactFolderFilterDialog>().firstOrNull(); sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.cl_group_private).performClick()
        waitFor("the personal folders only") { rowTexts(list).let { it.containsAll(listOf("Personal", "Family")) && "Front desk" !in it && "?" !in it } }
        return folders
    }

    @Test
    fun picksAContactOnATabAndComposeShowsTheRecipient() {
        // Job 7: compose's address-book button opens the tabbed picker; a contact tapped on the contacts tab
        // comes back to compose as a recipient chip.
        stub.addContact(user, "Rosalind Franklin", "rosalind@stub.example")
        openContacts().let { row(it.findViewById(R.id.fsrv_contacts), "Rosalind Franklin") }
        val email = Robolectric.buildActivity(EmailActivity::class.java, Intent(app(), EmailActivity::class.java)).setup().get()
        DataBindingUtil.getBinding<EmailDrawerBinding>(email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.fabCompose.performClick()
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, waitForStarted(ComposeActivity::class.java)).setup().get()
        val form = DataBindingUtil.getBinding<ComposeBinding>(compose.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        form.chipTextTo.avatarIcon.performClick()
        val asked = waitForStarted(ContactsRefActivity::class.java)
        val ref = Robolectric.buildActivity(ContactsRefActivity::class.java, asked).setup().get()
        contactsTabRow(ref, "Rosalind Franklin").findViewById<View>(R.id.cl_contacts_item).performClick()
        tapActionItem(ref, R.id.i_check)
        shadowOf(compose).receiveResult(asked, shadowOf(ref).resultCode, shadowOf(ref).resultIntent)
        waitFor("the recipient chip") { layOut(compose.window.decorView); texts(form.chipTextTo.root).any { "Rosalind" in it } }
    }

    /** Opens compose from the mail screen and its address-book button's picker; returns both and the picker's intent. */
    private fun openPicker(): Triple<ComposeActivity, ContactsRefActivity, Intent> {
        val email = Robolectric.buildActivity(EmailActivity::class.java, Intent(app(), EmailActivity::class.java)).setup().get()
        DataBindingUtil.getBinding<EmailDrawerBinding>(email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.fabCompose.performClick()
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, waitForStarted(ComposeActivity::class.java)).setup().get()
        val form = DataBindingUtil.getBinding<ComposeBinding>(compose.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The mail settings (sender, recipient limit) arrive before the picker opens.
        waitFor("the sender settings") { form.inComposeToolbar.titleText.text.toString() == user }
        form.chipTextTo.avatarIcon.performClick()
        val asked = waitForStarted(ContactsRefActivity::class.java)
        return Triple(compose, Robolectric.buildActivity(ContactsRefActivity::class.java, asked).setup().get(), asked)
    }

    /** The row of [name] on the picker's contacts tab (the tab selected as the user does, the row scrolled to). */
    private fun contactsTabRow(ref: ContactsRefActivity, name: String): View {
        val tabs = DataBindingUtil.getBinding<TabbedListBinding>(ref.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        tabs.tlContactGroup.getTabAt(ContactsTab.CONTACTS.tabPosition)!!.select()
        var picked: View? = null
        waitFor("$name on the contacts tab") {
            // The pager's shown page is the one it resumes.
            val page = ref.supportFragmentManager.fragments.filterIsInstance<RefContactsFragment>().firstOrNull { f ->
                f.isResumed && generateSequence(f.view?.parent) { it.parent }.any { it === tabs.vpContactsList } }
            picked = page?.view?.findViewById<RecyclerView>(R.id.fsrv_contacts)?.let { list ->
                val rows = 0 until (list.adapter?.itemCount ?: 0)
                rows.firstNotNullOfOrNull { i -> list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { name in texts(it) } }
                    // The row below the shown ones is scrolled to, as the user scrolls down.
                    ?: run { ((rows.lastOrNull { list.findViewHolderForAdapterPosition(it) != null } ?: -1) + 1).takeIf { it in rows }?.let { list.scrollToPosition(it) }; null }
            }
            picked != null
        }
        return picked!!
    }

    @Test
    fun pickerRefusesContactsBeyondTheRecipientLimit() {
        // Job 7's limit: with the mail settings' recipient limit at 1, the picker takes the first contact
        // and refuses the second with a toast; only the first comes back.
        stub.addContact(user, "Lise Meitner", "lise@stub.example")
        stub.addContact(user, "Marie Curie", "marie@stub.example")
        val readWrite = "me/settings/mail/readWrite"
        stub.putSetting(user, readWrite, """{"maxRecipientsCount":1,"sendAs":{"default":"$user","isDisplayNameEditable":true,
            "displayNames":[{"langCode":"none","name":"Test User"}],"emailAddresses":["$user"]}}""")
        try {
            openContacts().let { row(it.findViewById(R.id.fsrv_contacts), "Marie Curie") }
            val (_, ref, asked) = openPicker()
            assertEquals(1L, asked.getLongExtra("maxRecipient", -1L))
            contactsTabRow(ref, "Lise Meitner").findViewById<View>(R.id.cl_contacts_item).performClick()
            contactsTabRow(ref, "Marie Curie").findViewById<View>(R.id.cl_contacts_item).performClick()
            assertEquals(ref.getString(R.string.contacts_mail_address_exceeded, 1L), ShadowToast.getTextOfLatestToast())
            tapActionItem(ref, R.id.i_check)
            val chips = shadowOf(ref).resultIntent.getParcelableArrayListExtra<MpContactChip>("contactsMailReceipt")!!
            assertEquals(listOf("lise@stub.example"), chips.map { it.emailAddress })
        } finally {
            stub.putSetting(user, readWrite, "{}")
        }
    }

    @Test
    fun contactsOpenedAgainStartOnThePersonalFolder() {
        // Job 1: the contacts screen starts on the personal folder (ContactSnippetViewModel.loadPersonalFolder), also
        // when opened again after the first download has built the folder paths.
        stub.addContact(user, "Ada Yonath", "adayonath@stub.example")
        row(openContacts().findViewById(R.id.fsrv_contacts), "Ada Yonath")
        val download = contact.sync.ContactDownloadWorkManager.createAll(app(), GlobalContext.get().get<app.prefs.AccountPreferences>().accountId)
        waitFor("the address book's first download") { !download.isRunning() }
        // The user comes back a while later (taps closer than 800 ms apart are dropped as double taps).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        tapDrawerTile(Robolectric.buildActivity(EmailActivity::class.java, Intent(app(), EmailActivity::class.java)).setup().get(), R.id.cl_shortcut_contacts)
        val solo = Robolectric.buildActivity(ContactsSoloActivity::class.java, waitForStarted(ContactsSoloActivity::class.java)).setup().get()
        // Once the drawer lists the folders, the screen has checked its folder against them.
        row(solo.findViewById(R.id.rv_folders), "My contacts")
        val screen = DataBindingUtil.getBinding<DrawerMainBinding>(solo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        screen.executePendingBindings()
        assertEquals("Personal", screen.inContactsToolbar.titleText.text.toString())
    }
}
