package com.dallanor.aeolos.ui.eas

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmailDrawerBinding
import app.eas.ui.RenneRenAdapter
import app.renneren.RenneRenFragment
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubApi
import stubserver.StubServer

/** Document approval (EAS), reached from the mail screen's drawer through the EAS shortcut tile. */
@RunWith(RobolectricTestRunner::class)
class EasJobsTest {
    private val api get() = StubServer.shared().api
    private val tester get() = api.users["tester@${StubApi.DOMAIN}"]!!
    private val other get() = api.users["other@${StubApi.DOMAIN}"]!!

    private fun <T : ViewDataBinding> bindingOf(activity: Activity): T =
        DataBindingUtil.getBinding((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))!!

    /** Signs in, opens the drawer of the mail screen and taps the EAS tile. */
    private fun openEas(): EasActivity {
        val main = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        val binding = bindingOf<EmailDrawerBinding>(main)
        val drawer = binding.drawerLayout
        waitFor("the mail screen's layout") { drawer.width > 0 }
        // Robolectric draws no frames: computeScroll is the draw pass that moves the drawer's slide.
        drawer.openDrawer(GravityCompat.START)
        waitFor("the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        binding.includedHeader.headerBinding.layoutStart.performClick()
        var started: Intent? = null
        waitFor("EasActivity") {
            drawer.computeScroll()
            started = shadowOf(main.application).nextStartedActivity?.takeIf { it.component?.className == EasActivity::class.java.name }
            started != null
        }
        return Robolectric.buildActivity(EasActivity::class.java, started).setup().get()
    }

    private fun rows(activity: FragmentActivity, min: Int): RecyclerView {
        var list: RecyclerView? = null
        waitFor("$min document rows") {
            list = activity.supportFragmentManager.fragments.filterIsInstance<RenneRenFragment>()
                .firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(com.dallanor.aeolos2.R.id.rv_eas_list) }
            (list?.adapter?.itemCount ?: 0) >= min && list?.findViewHolderForAdapterPosition(min - 1) != null
        }
        return list!!
    }

    private fun title(list: RecyclerView, i: Int) =
        (list.findViewHolderForAdapterPosition(i) as RenneRenAdapter.SnippetViewHolder).binding.labelText.text.toString()

    @Test
    fun unreadApprovalsListTheDocumentsWaitingForMe() {
        api.addDocument(other, "Travel expenses", "<p>Trip to the fair.</p>", tester)
        api.addDocument(tester, "My own draft", "<p>Mine.</p>", other)
        val eas = openEas()
        val list = rows(eas, 1)
        val titles = (list.adapter as RenneRenAdapter).currentList!!.map { it.title }
        assertEquals(titles[0], title(list, 0))
        assertEquals(true, "Travel expenses" in titles)
        assertEquals(false, "My own draft" in titles)
    }
}
