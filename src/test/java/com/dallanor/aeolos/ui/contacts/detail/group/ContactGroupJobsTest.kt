package com.dallanor.aeolos.ui.contacts.detail.group

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.databinding.ComposeBinding
import app.databinding.EmailDrawerBinding
import app.databinding.TabPagerBinding2
import app.recipient.ReceiverChipField
import app.selection.ActionModeFragment
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos.ui.email.compose.slash.SlashSearchActivity
import contacts.slash.SlashTypeFragment
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos.ui.splash.JobsTestKit.answerBody
import com.dallanor.aeolos.ui.splash.JobsTestKit.layOut
import com.dallanor.aeolos.ui.splash.JobsTestKit.online
import com.dallanor.aeolos.ui.splash.JobsTestKit.openContacts
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos2.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubApi
import stubserver.StubServer

/**
 * The address book's groups: a shared (public) group of the organization, downloaded after the
 * sign-in, opened from the contacts screen and picked in compose's group picker.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ContactGroupJobsTest {
    private val user = "tester@stub.example"
    private val stub get() = StubServer.shared().api

    @After fun endApp() = AppStartTest.stopApp()

    /** A shared group of two company colleagues, as the organization's admin keeps it on the server. */
    private fun seedGroup(name: String, vararg members: Pair<String, String>) {
        stub.putSetting(user, "me/settings/address-book/companyFolderPermission", """{"readable":true}""")
        members.forEach { (who, address) -> stub.addCompanyContact(user, who, address) }
        stub.addGroup(user, name, *members.map { it.second }.toTypedArray())
    }

    /** Signs in with the device online (the address-book download needs the network) and opens the mail screen. */
    private fun openMail(): EmailActivity {
        online()
        return Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
    }

    private fun recyclerViews(v: View): List<RecyclerView> = when (v) {
        is ViewGroup -> listOfNotNull(v as? RecyclerView) + (0 until v.childCount).flatMap { recyclerViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row that shows [text] in any list of the screen, once a list shows it (scrolled to, as the user would). */
    private fun row(screen: Activity, text: String): View {
        var found: View? = null
        waitFor("a row with $text") {
            layOut(screen.window.decorView)
            // The pager's own list holds whole pages: only the screens' lists count.
            found = recyclerViews(screen.window.decorView).filter { it.parent !is ViewPager2 }.firstNotNullOfOrNull { list ->
                (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                    list.scrollToPosition(i)
                    layOut(list)
                    list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { text in texts(it) }
                }
            }
            found != null
        }
        return found!!
    }

    @Test
    fun anOfflineSignInLeavesItsDownloadWaitingForTheNetwork() {
        // Runs first: the tests after it sign in again in this JVM, and their own downloads run all the same.
        signIn()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CntcDownloadWkMgr_1").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }

    @Test
    fun opensASharedGroupWithItsMembers() {
        // P09 job 5: the sign-in's download stores the organization's shared groups; the contacts screen's
        // "Shared groups" folder lists the group, and a tap opens the group screen with its members.
        seedGroup("Fission team", "Lise Meitner" to "lise@stub.example", "Otto Hahn" to "otto@stub.example")
        val solo = openContacts()
        val folders = solo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        folders.openDrawer(GravityCompat.START, false)
        row(solo, solo.getString(R.string.contacts_folder_public_group)).performClick()
        folders.closeDrawer(GravityCompat.START, false)
        row(solo, "Fission team").findViewById<View>(R.id.cl_contacts_item).performClick()
        val group = Robolectric.buildActivity(ContactsGroupActivity::class.java, waitForStarted(ContactsGroupActivity::class.java)).setup().get()
        waitFor("the group's members") {
            layOut(group.window.decorView)
            texts(group.window.decorView).containsAll(listOf("Lise Meitner", "Otto Hahn"))
        }
        // The header under the toolbar names the group too.
        assertEquals("Fission team", group.findViewById<TextView>(R.id.name_text).text.toString())
    }

    @Test
    fun theDownloadFailsWhenASharedGroupsMembersCannotBeRead() {
        // The server fails one shared group's members page (a group without its member list answers 500): the
        // sign-in's download ends as failed, not as a success that lacks the group's members.
        val id = stub.addGroup(user, "Unread team", "nobody@stub.example")
        @Suppress("UNCHECKED_CAST")
        val groups = StubApi::class.java.getDeclaredField("groups").apply { isAccessible = true }.get(stub) as Map<String, List<JsonObject>>
        val broken = groups.getValue(user).first { it["groupId"].asLong == id }.apply { remove("members") }
        try {
            online()
            val name = "CntcDownloadWkMgr_" + signIn().getLongExtra("accountId", -1)
            var work = emptyList<WorkInfo>()
            waitFor("the download's end", 120_000) {
                work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()
                work.isNotEmpty() && work.all { it.state.isFinished }
            }
            assertEquals(listOf(WorkInfo.State.FAILED), work.map { it.state })
        } finally {
            broken.add("members", JsonArray())
        }
    }

    @Test
    fun picksADepartmentAsRecipientInCompose() {
        // P05 job 4: compose's "+" of the To field opens the group picker; its department tab lists the company
        // directory's folder as a group, and the picked group comes back as a To chip that stands for its members,
        // and the mail sent to it reaches them.
        stub.putSetting(user, "me/settings/address-book/companyFolderPermission", """{"readable":true}""")
        stub.addCompanyContact(user, "Ibn al-Haytham", "alhazen@stub.example")
        stub.addCompanyContact(user, "Christiaan Huygens", "huygens@stub.example")
        stub.addCompanyContact(user, "Other User", "other@stub.example")
        val email = openMail()
        DataBindingUtil.getBinding<EmailDrawerBinding>(email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.fabCompose.performClick()
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, waitForStarted(ComposeActivity::class.java)).setup().get()
        val form = DataBindingUtil.getBinding<ComposeBinding>(compose.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        form.chipTextTo.addIcon.performClick()
        val asked = waitForStarted(SlashSearchActivity::class.java)
        val picker = Robolectric.buildActivity(SlashSearchActivity::class.java, asked).setup().get()
        val screen = DataBindingUtil.getBinding<TabPagerBinding2>(picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The picker's bar shows its close button.
        assertTrue(picker.findViewById<android.widget.ImageView>(R.id.iv_close).drawable != null)
        val label = picker.getString(R.string.contacts_item_label_dept)
        var tab = -1
        waitFor("the department tab") {
            tab = (0 until screen.tabLayout.tabCount).firstOrNull { screen.tabLayout.getTabAt(it)?.customView?.let { v -> label in texts(v) } == true } ?: -1
            tab >= 0
        }
        screen.tabLayout.getTabAt(tab)!!.select()
        var picked: View? = null
        waitFor("Company on the department page") {
            // The pager's shown page is the one it resumes.
            val page = picker.supportFragmentManager.fragments.filterIsInstance<SlashTypeFragment>().firstOrNull { f ->
                f.isResumed && generateSequence(f.view?.parent) { it.parent }.any { it === screen.viewPager } }
            picked = page?.view?.findViewById<RecyclerView>(R.id.list)?.let { list ->
                val rows = 0 until (list.adapter?.itemCount ?: 0)
                rows.firstNotNullOfOrNull { i -> list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { "Company" in texts(it) } }
                    // A row not shown yet is scrolled to, as the user would.
                    ?: run { rows.firstOrNull { list.findViewHolderForAdapterPosition(it) == null }?.let { list.scrollToPosition(it) }; null }
            }
            picked != null
        }
        picked!!.findViewById<View>(R.id.cl_contacts_item).performClick()
        var mode: ActionMode? = null
        waitFor("the picker's action mode") {
            mode = ActionModeFragment::class.java.getDeclaredMethod("getActionMode").apply { isAccessible = true }.invoke(picker) as ActionMode?
            mode?.menu?.findItem(R.id.i_check) != null
        }
        mode!!.menu.performIdentifierAction(R.id.i_check, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(compose).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor("the group's chip in To") { "Company" in texts(form.chipTextTo.flexboxLayout) }
        // The chip stands for everyone in the company directory (the stub keeps the directory across tests).
        val directory = stub.contacts(user).filter { it.get("folderType")?.asString == "company" }.map { it.get("emailAddress").asString }.toSet()
        val to = ComposeActivity::class.java.getDeclaredField("toChipGenerator").apply { isAccessible = true }.get(compose) as ReceiverChipField
        waitFor("the group's members behind the chip") { to.getRecipientAddresses().toSet() == directory }
        // Sent to the group, the mail reaches its members: the server expands the group reference.
        form.etSubject.setText("To the whole company")
        answerBody(form.wvBody, "<p>Hello all.</p>")
        form.inComposeToolbar.iconTwo.performClick()
        waitFor("the mail in a member's inbox") { stub.mailbox("other@stub.example", "inbox").any { it["subject"].asString == "To the whole company" } }
    }
}
