/*
 * Shows the approvals waiting for action for one account. It is driven by ApprovalWaitViewModel
 * and shares a flag with the activity-scoped MailboxListViewModel. When a Param arrives, its ids
 * are stored, a load is requested and the RecyclerView and adapter are built, with pull-to-refresh
 * wired to the view model. Observers registered in onParamReady push each paged list into the
 * adapter and turn network errors into dialogs, restarts or toasts. Tapping an item comes back
 * through the MailboxListener callback and opens ApprovalActivity.
 */
package app.approval.wait

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.account.SimpleDialogFragment
import approval.MailboxListener
import app.config.ErrorCode
import app.databinding.MailListBinding2
import app.log.LogWriter
import app.mail.ui.RecyclerRefreshBinder
import app.ui.ReAuthHelper
import app.ui.base.BaseFragment
import app.util.applyLeftTransition
import app.util.setVisible
import app.util.showErrorToast
import app.util.ObserverAdapter

import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.ui.email.MailboxListViewModel
import com.dallanor.aeolos.ui.email.bodies.approval.ApprovalActivity
import com.dallanor.aeolos2.R

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import inbox.ApprovalWaitAdapter

class ApprovalWaitFragment : BaseFragment<MailListBinding2, ApprovalWaitFragment.Param>(), MailboxListener {

    /**
     * Scoped to this fragment, while emailViewModel is shared with the host activity, so every
     * setFlag call here changes state that other screens of that activity also see.
     */
    private val approvalViewModel: ApprovalWaitViewModel by viewModel()

    private val emailViewModel: MailboxListViewModel by sharedViewModel()

    private lateinit var snippetApprovalAdapter: ApprovalWaitAdapter

    /**
     * Defaults used until applyParam copies the values from Param; rowId is what requestData
     * loads, and mailId is handed to the adapter once and then reset to -1.
     */
    private var rowId = 1L
    private var mailId = -1L

    override fun getLayoutId(): Int = R.layout.fragment_appr_wait

    override fun initViews() {
        binding.setViewModel(approvalViewModel)
        binding.setMailItem(emailViewModel)
    }

    /**
     * Order matters: the ids must be applied before requestData reads rowId and before
     * setupRecyclerView passes mailId to the adapter.
     */
    override fun onParamChanged(param: Param) {
        applyParam(param)
        requestData()
        setupRecyclerView()
    }

    override fun onParamReady() {
        // This observer uses the lateinit adapter, so setupRecyclerView must have run before the
        // first list is emitted, or the access throws.
        approvalViewModel.snippets.observe(viewLifecycleOwner, ObserverAdapter { data ->
            data?.let {
                LogWriter.info("ApprovalWaitFragment", -1L, "approval wait list size: ${data.size}")
                snippetApprovalAdapter.submitList(it)
                // Posting to the main looper defers the scroll to a later main-thread message,
                // after submitList has already been called.
                Handler(Looper.getMainLooper()).post {
                    binding.recyclerView.scrollToPosition(0)
                }
                // A delivered list ends the busy state that requestData or a refresh set to true;
                // an empty list shows the empty layout instead.
                emailViewModel.setFlag(false)
                binding.setListVisible(it.isNotEmpty())
            }
        })

        approvalViewModel.networkState.observe(viewLifecycleOwner, ObserverAdapter {
            it?.let {
                // The flag follows the status: true only while LOADING, and false for success or
                // error.
                emailViewModel.setFlag(it.status == MpStatus.LOADING)
                // handle error
                handleNetworkState(it)
            }
        })
    }

    override fun onRefresh() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun handleNetworkState(state: MpNetworkState) {
        // Only ERROR states act. The branches are tried in order, so a code equal to 50000026 does
        // nothing even if it is also listed, and a code in both allCodes and logoutCodes gets the
        // allCodes dialog.
        if (state.status == MpStatus.ERROR) {
            emailViewModel.setFlag(false)
            when (state.errorCode) {
                50000026 -> {
                    // no handling for this code here
                }
                in ErrorCode.allCodes -> {
                    // The lambda runs from the error dialog and restarts with this account's id
                    // and email.
                    ReAuthHelper.showErrorDialog(requireActivity(), binding.root, state.errorCode) {
                        ReAuthHelper.startRestartWithEmail(
                            requireContext(),
                            approvalViewModel.accountId,
                            approvalViewModel.accountEmail,
                            false
                        )
                    }
                }
                in ErrorCode.logoutCodes -> {
                    // Empty title; the positive button restarts through onRetryClick, and the
                    // negative one calls onCancelClick, which has an empty body.
                    dialogHelper.showConfirmDialog(
                        requireContext(),
                        "",
                        getString(R.string.comm_dialog_confirm),
                        null,
                        getString(R.string.logout_from_manager),
                        DialogInterface.OnClickListener { dialog, which -> onRetryClick(dialog, which) },
                        DialogInterface.OnClickListener { dialog, which -> onCancelClick(dialog, which) }
                    )
                }
                50000201 -> {
                    // Cancel is hidden, so confirm is the only action; it clears the shared view
                    // model's cache before clearAndRestart.
                    SimpleDialogFragment(
                        title = R.string.login_retry_auth_title,
                        info = R.string.login_retry_auth_description,
                        positiveStr = R.string.comm_confirm_yes,
                        isVisibleCancel = false
                    ) {
                        emailViewModel.clearCache()
                        ReAuthHelper.clearAndRestart(requireActivity())
                    }.show(requireActivity().supportFragmentManager, "AppRestartForReAuth")
                }
                50000032 -> {
                    // Restarts straight away, without showing any dialog.
                    ReAuthHelper.startRestart(requireContext(), approvalViewModel.accountId, approvalViewModel.accountEmail)
                }
                else -> showErrorToast(state.errorCode)
            }
        }
    }

    /**
     * ErrorCode.logoutCodes 에러 발생 시
     */
    private fun onRetryClick(dialog: DialogInterface, which: Int) {
        // restart app
        ReAuthHelper.startRestartWithEmail(requireContext(), approvalViewModel.accountId, approvalViewModel.accountEmail, false)
    }

    /**
     * ErrorCode.logoutCodes 다이얼로그 취소 시
     */
    private fun onCancelClick(dialog: DialogInterface, which: Int) {
    }

    /**
     * 데이터 불러오기
     */
    private fun requestData() {
        // The flag goes true before the load starts; the snippets or networkState observer sets it
        // back to false.
        emailViewModel.setFlag(true)
        approvalViewModel.loadSnippet(rowId)
    }

    /**
     * 리스트 설정
     */
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireActivity())
            itemAnimator = DefaultItemAnimator()
        }

        // The adapter gets mailId as it stands from the last Param; the field is reset to -1 at
        // the end of this method, so a later setup passes -1.
        snippetApprovalAdapter = ApprovalWaitAdapter(this, mailId)
        // Starts empty until the snippets observer submits the first list.
        snippetApprovalAdapter.submitList(null)

        binding.recyclerView.adapter = snippetApprovalAdapter

        // One listener object serves as both the swipe-refresh listener and the hierarchy-change
        // listener; its callback sets the flag and asks the view model to refresh.
        RecyclerRefreshBinder.createLayoutListener(
            binding.recyclerView,
            approvalViewModel
        ) {
            emailViewModel.setFlag(true)
            approvalViewModel.refreshSnippet()
        }.let {
            binding.refreshLayout.setOnRefreshListener(it)
            binding.recyclerView.setOnHierarchyChangeListener(it)
        }

        mailId = -1
    }

    private fun applyParam(param: Param) {
        rowId = param.rowId
        mailId = param.mailId
    }

    /**
     * Exactly one of the list and the empty layout is visible at a time.
     */
    private fun MailListBinding2.setListVisible(show: Boolean) {
        recyclerView.setVisible(show)
        emptyLayout.root.setVisible(!show)
    }

    /**
     * Called from the adapter. Opens ApprovalActivity with the message id, a fixed "approval"
     * message type and the tab position; the mailId argument is not put into the intent.
     */
    override fun onChanged(messageId: Long, mailId: Long, position: Int) {
        val intent = Intent(requireContext(), ApprovalActivity::class.java)
        intent.putExtra("messageId", messageId)
        intent.putExtra("messageType", "approval")
        intent.putExtra("approvalTabPosition", position)
        startActivity(intent)
        requireActivity().applyLeftTransition()
    }

    data class Param(val rowId: Long, val mailId: Long)

    companion object {
        /**
         * Sets param right after construction, before the fragment is added anywhere.
         */
        fun create(param: Param) = ApprovalWaitFragment().also { it.param = param }
    }
}
