/*
 * Shows a swipe-refreshable list of EAS snippets for one parameter object and drives the approval
 * flow started from it. onParamChanged wires observers to snippetViewModel's LiveData, raises the
 * shared busy flag and starts the load; the observers lower the flag, switch the empty state and
 * submit the list. Tapping a comment loads a document, after which approvalState opens
 * ApproveLineDialog; its callbacks lead to a withhold confirmation or an action picker, then a
 * comment dialog whose commentAction events submit the action. A successful actionResult closes
 * both dialogs and reloads. Error codes are routed to restart flows, dialogs or toasts.
 */
package app.renneren

import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.SimpleDialogFragment
import app.config.ErrorCode
import app.databinding.RefreshListBinding
import eas.EasViewModel
import app.eas.ui.EasSnippetAdapter
import app.ui.ReAuthHelper
import app.ui.ChildChangeListener
import app.ui.base.BaseFragment
import app.ui.dialog.ApprovalActionDialog
import app.ui.dialog.ApprovalCommentDialog
import app.ui.dialog.ApproveLineDialog
import app.util.setVisible
import app.util.showErrorToast
import app.util.showToastResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.eas.MpApprovalMethod
import com.dallanor.aeolos.model.v2.eas.MpEasApprovalActionParam
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import app.common.enums.FilterMode
import app.common.enums.DocumentActionType
import com.dallanor.aeolos.ui.eas.EasActivity
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos2.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows one EAS snippet list for an EasSnippetListParam; the list flag and search state are shared
 * with the host through listViewModel.
 */
class EasSnippetListFragment : BaseFragment<RefreshListBinding, EasSnippetListParam>() {
    /**
     * Kept so closeDialogs can dismiss it after a successful action; set back to null when the
     * dialog emits Dismiss.
     */
    private var approvalCommentDialog: DialogFragment? = null
    /**
     * Assigned when approvalState emits and cleared either by the dialog's own dismissal callback
     * or by closeDialogs.
     */
    private var detailFragment: DialogFragment? = null
    private val snippetViewModel: EasDocumentViewModel by viewModel()

    /**
     * Starts true so the first child added to the list applies the fall-down animation once; after
     * that only refreshSnippets reapplies it.
     */
    private var layoutAnimationPending = true
        private set

    // Shared with the hosting activity
    private val listViewModel: EasViewModel by sharedViewModel()

    override fun initViews() {
        binding.setListPresenter(listViewModel)
    }

    /**
     * Each param change runs observeViewModel again, which creates a new adapter. The flag is
     * raised before the load, so the host shows busy until snippets or a network state arrive.
     */
    override fun onParamChanged(param: EasSnippetListParam) {
        observeViewModel(param)
        listViewModel.setFlag(true)
        snippetViewModel.loadSnippets(param.box, param.searchParam)
        setupRefreshListener(param)
    }

    /**
     * Scrolls back to the top; refreshSnippets calls it only for button refreshes.
     */
    override fun onRefresh() {
        binding.recyclerList.smoothScrollToPosition(0)
    }

    override fun getLayoutId() = R.layout.fragment_eas_snippet

    /**
     * Dismisses both dialogs and clears both references, so later callbacks find null.
     */
    private fun closeDialogs() {
        approvalCommentDialog?.dismiss()
        approvalCommentDialog = null
        detailFragment?.dismiss()
        detailFragment = null
    }

    /**
     * Only assigns the layout animation, which takes effect on the list's next layout, and then
     * clears the pending flag so it is applied once.
     */
    private fun playLayoutAnimation() {
        if (layoutAnimationPending) {
            binding.recyclerList.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(
                    requireContext(),
                    R.anim.layout_animation_fall_down
                )
            layoutAnimationPending = false
        }
    }

    /**
     * The confirm dialog has an empty title. Confirming submits a withhold action whose outcome
     * arrives through actionResult, and cancelling does nothing.
     */
    private fun requestWithDraw() {
        val context = binding.root.context
        dialogHelper.showConfirmDialog(
            context,
            "",
            getString(R.string.comm_dialog_confirm),
            getString(R.string.comm_dialog_cancel),
            getString(R.string.document_info_action_type_withhold),
            { _, _ ->
                snippetViewModel.submitApprovalAction(MpEasApprovalActionParam.createWithhold())
            },
            { _, _ -> }
        )
    }

    /**
     * When the list is empty the message depends on the mode. BASIC with 0 snippets shows
     * ic_empty_eas and snippet_no_eas, and FILTERED shows the search icon and the no-result text.
     * When the list is not empty the hidden icon and text are left unchanged.
     */
    private fun updateEmptyState(isEmpty: Boolean, param: EasSnippetListParam) {
        binding.contentLayout.setVisible(isEmpty)
        binding.recyclerList.setVisible(isEmpty.not())
        if (isEmpty) {
            val title = when (param.listMode) {
                FilterMode.BASIC -> {
                    binding.emptyIcon.setBackgroundResource(R.drawable.ic_empty_eas)
                    resources.getString(R.string.snippet_no_eas)
                }

                FilterMode.FILTERED -> {
                    binding.emptyIcon.setBackgroundResource(R.drawable.ic_empty_in_search)
                    resources.getString(R.string.comm_no_search_result)
                }
            }
            binding.emptyText.text = title
        }
    }

    private fun observeViewModel(param: EasSnippetListParam) {
        // A new layout manager and adapter are built for every param, so the list always reflects
        // the current box and search.
        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext())
        val adapter = EasSnippetAdapter(param)
        adapter.setListener(object : EasSnippetAdapter.SnippetListener {
            override fun onBodyClicked(id: Long) {
                // An active search is deleted from the shared state before the body screen opens.
                param.searchParam?.let {
                    listViewModel.deleteSearch(it)
                }
                EasBodiesActivity.launch(requireActivity(), id, param.box)
            }

            override fun onCommentClicked(id: Long) {
                listViewModel.setFlag(true)
                // The second argument is true only when the box is one of the four approvalBoxes;
                // the loaded detail comes back through approvalState.
                snippetViewModel.loadDocument(id, approvalBoxes.contains(param.box))
            }
        })
        // Null emissions are ignored. A non-null list lowers the flag, asks the host to reload,
        // shows the empty state when its size is 0, and hides the keyboard.
        snippetViewModel.snippets.observe(viewLifecycleOwner) { items ->
            items?.let { snippets ->
                listViewModel.setFlag(false)
                listViewModel.reload()
                updateEmptyState(snippets.size == 0, param)
                adapter.submitList(snippets)
                hideKeyboard()
            }
        }
        binding.recyclerList.adapter = adapter

        snippetViewModel.networkState.observe(viewLifecycleOwner) {
            it?.let { networkState ->
                listViewModel.setFlag(networkState.status == MpStatus.LOADING)
                if (networkState.status == MpStatus.ERROR) {
                    val code = networkState.errorCode
                    // Branch order matters. A code in both allCodes and logoutCodes gets the
                    // re-auth dialog. Specific codes are checked next, and anything else shows a
                    // toast with a null code.
                    when {
                        ErrorCode.allCodes.contains(code) -> {
                            ReAuthHelper.showErrorDialog(
                                requireActivity(),
                                binding.root,
                                networkState.errorCode
                            ) {
                                ReAuthHelper.startRestartWithEmail(
                                    requireContext(),
                                    snippetViewModel.mailboxId,
                                    snippetViewModel.accountId,
                                    false
                                )
                            }
                        }

                        ErrorCode.logoutCodes.contains(code) -> {
                            requireContext().also { context ->
                                dialogHelper.showConfirmDialog(
                                    context,
                                    "",
                                    getString(R.string.comm_dialog_confirm),
                                    message = getString(R.string.logout_from_manager),
                                    positiveListener = { _, _ ->
                                        ReAuthHelper.startRestartWithEmail(
                                            requireContext(),
                                            snippetViewModel.mailboxId,
                                            snippetViewModel.accountId,
                                            false
                                        )
                                    },
                                    negativeListener = { _, _ -> }
                                )
                            }
                        }

                        // The dialog has no cancel button; confirming resets the shared view
                        // model, then clears and restarts through ReAuthHelper.
                        code == 50000201 -> {
                            SimpleDialogFragment(
                                title = R.string.login_retry_auth_title,
                                info = R.string.login_retry_auth_description,
                                positiveStr = R.string.comm_confirm_yes,
                                isVisibleCancel = false,
                                positiveFunc = {
                                    listViewModel.reset()
                                    ReAuthHelper.clearAndRestart(requireActivity())
                                }
                            ).show(requireActivity().supportFragmentManager, "AppRestartForReAuth")
                        }

                        // showErrorDialog only shows a toast; this branch passes the code, while
                        // the fallback passes null.
                        code == 50000014 -> {
                            showErrorDialog(networkState.errorCode)
                        }

                        code == 50000032 -> {
                            ReAuthHelper.startRestart(requireContext(), snippetViewModel.mailboxId, snippetViewModel.accountId)
                        }

                        else -> showErrorDialog(null)
                    }
                }
            }
        }

        snippetViewModel.approvalState.observe(viewLifecycleOwner) {
            it?.let { detail ->
                listViewModel.setFlag(false)
                // Reads the document loaded by loadDocument. If it is null, both the withhold and
                // the approval controls are hidden. For example, a document that allows
                // withholding but has no approval actions gives true to false.
                val document = snippetViewModel.documentState.value
                val (withdraw, approval) = if (document == null) {
                    false to false
                } else {
                    document.shouldWithholdVisibility() to document.hasApprovalActions()
                }
                // The last lambda clears the reference when the dialog goes away, so closeDialogs
                // does not dismiss it twice.
                detailFragment =
                    ApproveLineDialog.create(
                        detail,
                        withdraw,
                        approval,
                        ::requestWithDraw,
                        ::showApprovalSelectDialog,
                        { detailFragment = null }
                    )
                detailFragment?.show(parentFragmentManager, "RenneRenFragment")
            }
        }

        // Errors here are not tied to networkState. Re-auth codes open the restart dialog, other
        // codes show a toast, and the flag is lowered in every case.
        snippetViewModel.anotherError.observe(viewLifecycleOwner) {
            if (ErrorCode.allCodes.contains(it.errorCode)) {
                ReAuthHelper.showErrorDialog(requireActivity(), binding.root, it.errorCode) {
                    ReAuthHelper.startRestartWithEmail(
                        requireContext(),
                        snippetViewModel.mailboxId,
                        snippetViewModel.accountId,
                        false
                    )
                }
            } else {
                showErrorToast(it.errorCode)
            }
            listViewModel.setFlag(false)
        }

        // On SUCCESS it shows a toast, closes both dialogs and reloads the list. On ERROR it only
        // shows a toast and leaves the dialogs open. LOADING and other statuses are ignored.
        snippetViewModel.actionResult.observe(viewLifecycleOwner) {
            it?.let { resource ->
                when (resource.status) {
                    MpStatus.SUCCESS -> {
                        showToastResource(R.string.document_info_approve_completed, true)
                        closeDialogs()
                        snippetViewModel.createReloadAction().invoke()
                    }

                    MpStatus.ERROR -> {
                        showErrorToast(resource.errorCode, true)
                    }

                    else -> {}
                }
            }
        }

        // Existing observers for this lifecycle owner are removed first, so repeated param changes
        // leave one commentAction observer instead of stacking them.
        snippetViewModel.commentAction.removeObservers(viewLifecycleOwner)
        snippetViewModel.commentAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                is ApprovalCommentDialog.Companion.ApprovalCommentAction.ShowKeyboard -> {
                    (requireActivity() as EasActivity).showKeyboard(action.editTextView)
                }

                is ApprovalCommentDialog.Companion.ApprovalCommentAction.ApprovalConfirm -> {
                    // The action tag from the comment dialog is resolved through
                    // DocumentActionType and mapped to an MpApprovalMethod, then sent together
                    // with the typed comment.
                    snippetViewModel.submitApprovalAction(
                        MpEasApprovalActionParam(
                            MpApprovalMethod.fromTagName(
                                DocumentActionType.fromTag(action.actionType).tag
                            ),
                            action.comment
                        )
                    )
                }

                is ApprovalCommentDialog.Companion.ApprovalCommentAction.Cancel -> {
                    // Cancelling the comment dialog reopens the action picker, so the user can
                    // choose a different action.
                    showApprovalSelectDialog()
                }

                is ApprovalCommentDialog.Companion.ApprovalCommentAction.Dismiss -> {
                    approvalCommentDialog = null
                }

                else -> {}
            }
        }
    }

    /**
     * Swipe refresh works only in BASIC mode. FILTERED disables it and clears any spinner. The
     * hierarchy listener, which triggers the first layout animation, is attached in both modes.
     */
    private fun setupRefreshListener(param: EasSnippetListParam) {
        val listener = object : ChildChangeListener {
            override fun onRefresh() {
                refreshSnippets(true)
            }

            override fun onChildViewAdded(parent: View?, child: View?) {
                // Fires for each added child, but the pending flag limits the animation to the
                // first one.
                if (layoutAnimationPending) {
                    playLayoutAnimation()
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        }
        val swipeLayout: SwipeRefreshLayout = binding.swipeRefresh
        if (param.listMode == FilterMode.BASIC) {
            swipeLayout.setOnRefreshListener(listener)
        } else {
            swipeLayout.setEnabled(false)
            swipeLayout.isRefreshing = false
        }
        binding.recyclerList.setOnHierarchyChangeListener(listener)
    }

    /**
     * The param carries the action tag and the caller tag "RenneRenFragment"; the chosen type
     * returns through commentAction. This dialog uses childFragmentManager, while
     * ApproveLineDialog uses parentFragmentManager.
     */
    private fun showApprovalCommentDialog(actionType: DocumentActionType) {
        approvalCommentDialog = ApprovalCommentDialog()
            .withParam(
                ApprovalCommentDialog.Param(actionType.tag, "RenneRenFragment")
            )
        approvalCommentDialog?.show(
            childFragmentManager,
            "ApprovalCommentDialog"
        )
    }

    /**
     * Does nothing until a document has loaded. The picker lists approvalOption.actionTypeList,
     * and a selection opens the comment dialog for that type.
     */
    private fun showApprovalSelectDialog() {
        snippetViewModel.documentState.value?.let {
            val approvalOption = it.approvalOption
            ApprovalActionDialog.newInstance(
                approvalOption.actionTypeList, ::showApprovalCommentDialog
            ).show(childFragmentManager, ApprovalActionDialog::class.java.simpleName)
        }
    }

    /**
     * The swipe listener passes false. The spinner is hidden as soon as the reload is invoked, not
     * when it finishes. Passing true also reapplies the animation and scrolls to the top.
     */
    fun refreshSnippets(isButtonClick: Boolean) {
        listViewModel.setFlag(true)
        snippetViewModel.createReloadAction().invoke()
        binding.swipeRefresh.isRefreshing = false
        if (isButtonClick) {
            binding.recyclerList.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                requireContext(),
                R.anim.layout_animation_fall_down
            )
            onRefresh()
        }
    }

    /**
     * Only shows a toast for the given code, or a generic one for null.
     */
    private fun showErrorDialog(code: Int?) {
        showErrorToast(code)
    }

    companion object {
        /**
         * Boxes for which loadDocument receives true.
         */
        private val approvalBoxes = setOf(
            MpSystemEasBox.UNREAD_APPROVALS,
            MpSystemEasBox.APPROVALS_OPENED,
            MpSystemEasBox.APPROVALS_OPENED_ON_PROGRESS,
            MpSystemEasBox.APPROVALS_OPENED_STANDBY,
        )
        /**
         * Creates the fragment and stores the param through setParam.
         */
        fun newInstance(param: EasSnippetListParam): EasSnippetListFragment {
            val fragment = EasSnippetListFragment()
            fragment.setParam(param)
            return fragment
        }
    }
}
