/*
 * Shows a paged list of approval requests and reacts to how they load and fail. When the
 * parameters change, storeParam keeps rowId and mailId, then loadApprovalRequests asks the view
 * model for that row, then setupRecyclerView builds the adapter and wires pull-to-refresh. The
 * observers set up in onParamReady push each new list into the adapter and each network state into
 * handleNetworkState, and every step keeps the shared view model's flag in step with loading. A
 * tapped item arrives through onChanged, which opens ApprovalActivity and, on an OK result, asks
 * the shared view model to open the draft folder.
 */
package approval.request

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.SimpleDialogFragment
import app.config.ErrorCode
import app.databinding.MailListBinding
import app.log.LogWriter
import app.mail.ui.RecyclerRefreshBinder
import app.ui.ReAuthHelper
import app.ui.base.BaseFragment
import app.util.ObserverAdapter
import app.util.applyLeftTransition
import app.util.setVisible
import app.util.showErrorToast
import approval.MailboxListener
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.ui.email.MailboxListViewModel
import com.dallanor.aeolos.ui.email.bodies.approval.ApprovalActivity
import com.dallanor.aeolos2.R
import inbox.ApprovalListAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ApprovalRequestFragment: BaseFragment<MailListBinding, ApprovalRequestFragment.Param>(),
    MailboxListener {

    /**
     * Created in setupRecyclerView. The snippets observer calls submitList on it, so
     * setupRecyclerView must run before the first list arrives or the lateinit access throws.
     */
    private lateinit var snippetApprovalAdapter: ApprovalListAdapter

    private val approvalViewModel by viewModel<SnippetApprovalViewModel>()
    /**
     * Scoped to the host activity rather than this fragment, so setFlag, clearCache and
     * openDraftFolder act on a shared instance.
     */
    private val emailViewModel by sharedViewModel<MailboxListViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_appr_request

    /**
     * Default used until storeParam copies in Param.rowId; loadApprovalRequests passes it to
     * loadSnippet.
     */
    private var rowId: Long = 1L
    /**
     * Read once, when setupRecyclerView builds the adapter, and reset to -1 right after.
     */
    private var mailId: Long = -1L

    override fun initViews() {
        binding.apply {
            setListViewModel(approvalViewModel)
            setEmailViewModel(this@ApprovalRequestFragment.emailViewModel)
        }
    }

    /**
     * The messageId and sourceCategory values go into the intent, but mailId does not. SINGLE_TOP
     * reuses an ApprovalActivity already on top instead of stacking a second one.
     */
    override fun onChanged(messageId: Long, mailId: Long, sourceCategory: Int) {
        val intent = Intent(requireContext(), ApprovalActivity::class.java)
        intent.putExtra("messageId", messageId)
        intent.putExtra("messageType", "approval")
        intent.putExtra("approvalTabPosition", sourceCategory)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activityResultLauncher.launch(intent)
        requireActivity().applyLeftTransition()
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is created,
     * as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResult(result)
    }

    /**
     * Only RESULT_OK is acted on; any other result leaves the list unchanged.
     */
    private fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                emailViewModel.openDraftFolder()
            }
        }
    }

    override fun onParamReady() {
        approvalViewModel.snippets.observe(viewLifecycleOwner, ObserverAdapter { newList ->
            newList?.run {
                LogWriter.debug("ApprovalRequestFragment", -1L, "approval request list size: ${newList.size}")
                // A null list is skipped. An empty one still clears the flag and shows the header
                // through updateListVisibility(false).
                snippetApprovalAdapter.submitList(newList)

                // Posted so the scroll runs in a later main-thread message, after this callback
                // has returned.
                Handler(Looper.getMainLooper()).post {
                    binding.recyclerView.scrollToPosition(0)
                }
                emailViewModel.setFlag(false)
                updateListVisibility(isNotEmpty())
            }
        })

        approvalViewModel.networkStates.observe(viewLifecycleOwner,
                ObserverAdapter { networkState ->
                    networkState?.run {
                        // The flag stays true only while the state is LOADING, so SUCCESS or ERROR
                        // clears it.
                        emailViewModel.setFlag(status == MpStatus.LOADING)
                        handleNetworkState(this)
                    }
                })
    }

    private fun loadApprovalRequests() {
        // Raised before loading and kept on until the snippets or networkStates observer clears
        // it.
        emailViewModel.setFlag(true)
        approvalViewModel.loadSnippet(rowId)
    }

    private fun handleNetworkState(networkState: MpNetworkState) {
        if (networkState.status == MpStatus.ERROR) {
            emailViewModel.setFlag(false)
            val errorCode = networkState.errorCode
            // The first match wins. 50000026 is ignored even if allCodes also holds it. A code in
            // both sets gets the error dialog. The three literal codes are reached only when
            // neither set contains them. Any other code ends in showErrorToast.
            when (errorCode) {
                50000026 -> { // no handling for this code
                }

                in ErrorCode.allCodes -> {
                    val activity = requireActivity()
                    // The restart keeps the account's stored data (removeAccountData = false).
                    ReAuthHelper.showErrorDialog(
                            activity, binding.root, errorCode, restart = {
                        ReAuthHelper.startRestartWithEmail(
                                context = requireContext(),
                                emailId = approvalViewModel.accountId,
                                accountEmail = approvalViewModel.accountEmail,
                                removeAccountData = false
                        )
                    }
                    )
                }

                in ErrorCode.logoutCodes -> {
                    // Only the positive button acts. The negative listener is empty, so dismissing
                    // leaves the screen as it is.
                    dialogHelper.showConfirmDialog(requireContext(), "",
                            getString(R.string.comm_dialog_confirm),
                            message = getString(R.string.logout_from_manager),
                            positiveListener = { dialog, which ->
                                ReAuthHelper.startRestartWithEmail(
                                    context = requireContext(),
                                    emailId = approvalViewModel.accountId,
                                    accountEmail = approvalViewModel.accountEmail,
                                    removeAccountData = false
                                )
                            },
                            negativeListener = { dialog, which ->
                            })
                }

                50000201 -> {
                    // On the positive button, the shared cache is cleared before clearAndRestart
                    // runs.
                    SimpleDialogFragment(
                            R.string.login_retry_auth_title,
                            R.string.login_retry_auth_description,
                            R.string.comm_confirm_yes,
                            false,
                            positiveFunc = {
                                emailViewModel.clearCache()
                                ReAuthHelper.clearAndRestart(requireActivity())
                            }
                    ).show(
                            requireActivity().supportFragmentManager, "AppRestartForReAuth"
                    )
                }

                50000032 -> {
                    // Restarts at once, with no prompt, unlike the dialog branches.
                    ReAuthHelper.startRestart(
                            context = requireContext(),
                            emailId = approvalViewModel.accountId, accountEmail =
                    approvalViewModel.accountEmail)
                }

                else -> {
                    showErrorToast(errorCode)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireActivity())
            itemAnimator = DefaultItemAnimator()
        }

        // Passing this fragment as the MailboxListener routes item taps back to onChanged. The
        // adapter also takes the mailId that storeParam stored.
        snippetApprovalAdapter = ApprovalListAdapter(this@ApprovalRequestFragment,
                mailId = mailId)
        snippetApprovalAdapter.submitList(null)
        binding.recyclerView.adapter = snippetApprovalAdapter

        binding.recyclerView.let {
            // one listener serves both pull-to-refresh and hierarchy changes
            val refreshListener = RecyclerRefreshBinder.createLayoutListener(it, approvalViewModel) {
                // Raises the flag first, as loadApprovalRequests does; the observers clear it once
                // the reload reports back.
                emailViewModel.setFlag(true)
                approvalViewModel.refreshSnippet()
            }
            binding.refreshLayout.setOnRefreshListener(refreshListener)
            binding.recyclerView.setOnHierarchyChangeListener(refreshListener)
        }

        // After this reset, only an adapter built right after storeParam receives the stored
        // mailId.
        this.mailId = -1L
    }

    private fun storeParam(param: Param) {
        this.rowId = param.rowId
        this.mailId = param.mailId
    }

    /**
     * storeParam must run first, so that loading uses the new rowId and the new adapter gets the
     * new mailId. Each call replaces the previous adapter.
     */
    override fun onParamChanged(param: Param) {
        storeParam(param)
        loadApprovalRequests()
        setupRecyclerView()
    }

    override fun onRefresh() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Exactly one of the two is visible: the list when it has items, the header when it is empty.
     */
    private fun updateListVisibility(isVisible: Boolean) {
        binding.recyclerView.setVisible(isVisible)
        binding.header.root.setVisible(!isVisible)
    }

    companion object {
        fun newInstance(param: Param) =
            ApprovalRequestFragment().apply { setParam(param) }
    }

    /**
     * storeParam copies these values into the fragment's own fields, so later changes to a Param
     * do not reach the fragment.
     */
    data class Param(
        var rowId: Long,
        var mailId: Long
    )
}
