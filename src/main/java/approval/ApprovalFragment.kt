/*
 * Shows two approval pages in a ViewPager with a TabLayout: the waiting list at position 0 and the
 * request list at position 1, each built from the rowId and mailId passed in Param. onViewCreated
 * copies Param into fields, builds the pager adapter, attaches the tab mediator (which needs that
 * adapter), and then observes the shared MailboxListViewModel. Tab badges are refreshed from the
 * observed mailbox list, and the two tab subtitle styles swap whenever the selected tab changes.
 */
package approval

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.settings.MpSettingMailbox
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.email.MailboxListViewModel
import com.dallanor.aeolos2.R
import app.databinding.BadgeBinding
import app.databinding.TabPagerBinding
import inbox.FragmentTabAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import approval.request.ApprovalRequestFragment
import app.util.ObserverAdapter
import app.approval.wait.ApprovalWaitFragment
import java.io.Serializable

class ApprovalFragment : Fragment() {

    private lateinit var binding: TabPagerBinding
    private lateinit var waitBinding: BadgeBinding
    private lateinit var requestBinding: BadgeBinding
    /**
     * Read from arguments on every access. It is null when the fragment was built without create,
     * and then onViewCreated sets nothing up.
     */
    private val param: Param? get() = arguments?.getSerializable("param") as Param?

    private var rowId = 0L
    /**
     * Overwritten by bindParam before the pages are created, so the pages receive the passed
     * values rather than these defaults.
     */
    private var mailId = -1L
    private lateinit var tabAdapter: FragmentTabAdapter
    /**
     * Scoped to the hosting activity through Koin's sharedViewModel, so the mailbox data observed
     * here comes from the activity's instance of the view model.
     */
    private val viewModel: MailboxListViewModel by sharedViewModel()

    /**
     * Picks the starting page: APPROVAL_REQUEST makes setupTabs move to page 1, and any other
     * value leaves page 0 selected.
     */
    private var mailboxType = MpMailboxType.APPROVAL_WAIT

    data class Param(val rowId: Long, val mailId: Long, val type: MpMailboxType) : Serializable

    companion object {
        /**
         * Stores param under the same "param" key that the param getter reads back, so the value
         * travels with the fragment's arguments.
         */
        fun create(param: Param): ApprovalFragment {
            return ApprovalFragment().apply { arguments = bundleOf("param" to param) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_appr_snippet, container, false)
        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the search action while this screen is shown; the ?. skips menus that lack the
        // item.
        menu.findItem(R.id.tbSearch)?.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. bindParam fills the fields the pages read, setupViewPager sets the
        // adapter that TabLayoutMediator requires, and setupTabs must come before observeData
        // because updateCounts writes to the tab bindings.
        param?.let {
            bindParam(it)
            setupViewPager()
            setupTabs()
            observeData()
        }
    }

    /**
     * Works only after onViewCreated has run with a Param, because tabAdapter is lateinit and is
     * only assigned in setupViewPager.
     */
    fun getCurrentFragment(): Fragment = tabAdapter.getPage(binding.viewPager.currentItem)
    private fun getMailViewModel() = viewModel

    /**
     * selected means the wait tab at position 0 is chosen. true makes the wait subtitle Active and
     * the request subtitle InActive; false swaps them.
     */
    private fun applyTabStyles(selected: Boolean) {
        val (firstStyle, secondStyle) =
            if (selected) R.style.TabStatusActive to R.style.TabStatusInActive
            else R.style.TabStatusInActive to R.style.TabStatusActive

        waitBinding.subtitleText.setTextAppearance(firstStyle)
        requestBinding.subtitleText.setTextAppearance(secondStyle)
    }

    /**
     * Uses the first mailbox of each approval type. When a type is absent from the list, its badge
     * keeps the previous count.
     */
    private fun updateCounts(list: List<MpMailbox>) {
        val waitFolder = list.filter { f -> f.type == MpMailboxType.APPROVAL_WAIT }
        val requestFolder = list.filter { f -> f.type == MpMailboxType.APPROVAL_REQUEST }

        if (waitFolder.isNotEmpty()) {
            waitBinding.setBadgeCount(waitFolder[0].totalCount.toInt())
        }

        if (requestFolder.isNotEmpty()) {
            requestBinding.setBadgeCount(requestFolder[0].totalCount.toInt())
        }
    }

    private fun setupTabs() {
        // attach() builds the tabs immediately and calls this block for positions 0 and 1, so both
        // tab bindings exist by the time setTitle runs below.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            if (position == 0) {
                waitBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.layout_approval_tab, null, false
                )
                tab.customView = waitBinding.root
                waitBinding.subtitleText.setTextAppearance(R.style.TabStatusActive)
            } else {
                requestBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.layout_approval_tab, null, false
                )
                tab.customView = requestBinding.root
                requestBinding.subtitleText.setTextAppearance(R.style.TabStatusInActive)
            }
        }.attach()

        waitBinding.setTitle(resources.getString(R.string.folder_approval_wait))
        requestBinding.setTitle(resources.getString(R.string.folder_approval_request))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Example: selecting position 1 calls applyTabStyles(false), which makes the
                // request subtitle Active and the wait subtitle InActive.
                tab?.let { applyTabStyles(it.position == 0) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The page switch is posted 100 ms later on the main thread, after the listener above is
        // registered, so moving to page 1 also restyles the tabs through onTabSelected.
        if (mailboxType == MpMailboxType.APPROVAL_REQUEST) {
            Handler(Looper.getMainLooper()).postDelayed(
                { binding.viewPager.currentItem = 1 }, 100
            )
        }
    }

    private fun setupViewPager() {
        // Page order fixes the tab positions used in setupTabs and applyTabStyles: the wait page
        // must stay at 0 and the request page at 1.
        tabAdapter = FragmentTabAdapter(childFragmentManager, lifecycle).apply {

            // Page 0 - APPROVAL_WAIT
            addPage(
                ApprovalWaitFragment.create(ApprovalWaitFragment.Param(rowId, mailId)),
                requireContext().resources.getString(R.string.folder_approval_wait)
            )

            // Page 1 - APPROVAL_REQUEST
            addPage(
                ApprovalRequestFragment.newInstance(ApprovalRequestFragment.Param(rowId, mailId)),
                requireContext().resources.getString(R.string.folder_approval_request)
            )
        }

        binding.viewPager.apply {
            setCurrentItem(0)

            adapter = tabAdapter
        }
    }

    private fun observeData() {
        getMailViewModel().mailboxes.observe(viewLifecycleOwner, ObserverAdapter<List<MpMailbox>> {
            // A null list is ignored, and the badges keep their last counts.
            updateCounts(it ?: return@ObserverAdapter)
        })

        getMailViewModel().mailboxSettingLive.observe(viewLifecycleOwner, ObserverAdapter<MpResource<MpSettingMailbox>> {
            // Any non-null settings resource asks the view model to reload; a null value does
            // nothing.
            if (it != null) {
                getMailViewModel().reloadIfApprovalVisible()
            }
        })
    }

    private fun bindParam(param: Param) {
        rowId = param.rowId
        mailId = param.mailId
        mailboxType = param.type
    }
}
