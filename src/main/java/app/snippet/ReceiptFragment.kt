/*
 * Shows receipt snippets for one row in a RecyclerView, either as a plain list or as search
 * results. onParamChanged copies each new Param into the fields, rebuilds the adapter and starts
 * either searchSnippets or loadSnippet on the snippet view model. onParamReady uses searchMode to
 * choose which pair of LiveData to observe: lists go to the adapter and network states go to
 * handleState. The shared search view model's flag is set true when a load or refresh starts, and
 * set false when a list arrives or an error state comes in.
 */
package app.snippet

import inbox.ReceiptAdapter
import android.content.DialogInterface
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ReAuthHelper
import app.ui.base.BaseFragment
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.ui.email.MailboxListViewModel
import com.dallanor.aeolos.ui.email.snippet.receipt.detail.ReceiptDetailActivity
import com.dallanor.aeolos2.R
import app.config.ErrorCode
import app.databinding.EmailListBinding
import decoration.ListItemDecoration
import app.account.SimpleDialogFragment
import app.snippet.SnippetViewModel
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mail.ui.RecyclerRefreshBinder
import app.util.ObserverAdapter
import util.showErrorToast
import app.view.setVisible

/**
 * The fragment is its own ReceiptListener, so every adapter built here calls back into openDetail
 * and search.
 */
class ReceiptFragment : BaseFragment<EmailListBinding, ReceiptFragment.Param>(), ReceiptListener {

    /**
     * Carries the row to load, the search filter and the mode; applyArguments copies it into the
     * fields below.
     */
    data class Param(val rowId: Long, val searchParam: MpSearchParam, val isSearchMode: Boolean) {

    }

    /**
     * viewModel is scoped to this fragment, while sharedViewModel gives the instance held by the
     * host activity, so other fragments there see the same flag and search state.
     */
    private val receiptViewModel: SnippetViewModel by viewModel()
    private val searchViewModel: MailboxListViewModel by sharedViewModel()

    /**
     * This is replaced with a new adapter on every onParamChanged, and the observers always submit
     * to whichever instance is current.
     */
    private lateinit var snippetReceiptAdapter: ReceiptAdapter

    /**
     * These defaults hold only until the first Param is applied.
     */
    private var rowId: Long = 1L
    private var searchParam: MpSearchParam = MpSearchParam()
    private var searchMode: Boolean = false

    override fun getLayoutId() = R.layout.fragment_receipt_snippet

    override fun initViews() {
        binding.listViewModel = receiptViewModel
        binding.viewModel = searchViewModel
    }

    private fun applyArguments(parm: Param) {
        rowId = parm.rowId
        searchParam = parm.searchParam
        searchMode = parm.isSearchMode
    }

    /**
     * Used only in search mode, so pull-to-refresh is off and no spinner shows for search results.
     */
    private fun resetViewModelFlags() {
        receiptViewModel.setRefreshEnabled(false)
        receiptViewModel.setRefreshing(false)
    }

    private fun setupSearchAdapter() {
        // Passes the search keyword as query. Submitting null empties any old rows until the
        // observer delivers new results.
        snippetReceiptAdapter = ReceiptAdapter(this@ReceiptFragment, true, query = searchParam.keyword)
        snippetReceiptAdapter.submitList(null)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = snippetReceiptAdapter
    }

    private fun setupListAdapter() {
        snippetReceiptAdapter = ReceiptAdapter(this@ReceiptFragment)
        snippetReceiptAdapter.submitList(null)
        binding.recyclerView.adapter = snippetReceiptAdapter
    }

    /**
     * With an empty list in search mode, the no-data layout is shown and the header hidden; in
     * list mode it is the other way round. A non-empty list hides both.
     */
    private fun updateEmptyViews(isEmpty: Boolean, isSearch: Boolean) {
        binding.noDataLayout.root.setVisible(isEmpty && isSearch)
        binding.headerLayout.root.setVisible(isEmpty && !isSearch)

        if (isSearch) {
            hideKeyboard()
        }
    }

    override fun onParamReady() {
        if (searchMode) {
            // Search mode observes mediatorResult and secondaryState; list mode observes
            // primarySnippets and primaryState instead.
            receiptViewModel.mediatorResult.observe(viewLifecycleOwner, ObserverAdapter {
                if (it != null) {
                    LogWriter.verbose(TAG, -1L, "receipt search list size: ${it.size}")
                    updateEmptyViews(it.size == 0, true)
                    snippetReceiptAdapter.submitList(it)
                    searchViewModel.setFlag(false)
                }
            })
            receiptViewModel.secondaryState.observe(viewLifecycleOwner, ObserverAdapter {
                if (it != null) {
                    handleState(it)
                }
            })
        } else {
            receiptViewModel.primarySnippets.observe(viewLifecycleOwner, ObserverAdapter {
                if (it != null) {
                    LogWriter.verbose(TAG, -1L, "receipt list size: ${it.size}")
                    updateEmptyViews(it.size == 0, false)
                    snippetReceiptAdapter.submitList(it)
                    searchViewModel.setFlag(false)
                }
            })
            receiptViewModel.primaryState.observe(viewLifecycleOwner, ObserverAdapter {
                if (it != null) {
                    // In list mode the flag follows the state, true only while the status is
                    // LOADING.
                    searchViewModel.setFlag(it.status== MpStatus.LOADING)
                    handleState(it)
                }
            })
        }
    }

    /**
     * applyArguments runs first so the adapter setup and the load calls read the new row, filter
     * and mode.
     */
    override fun onParamChanged(param: Param) {
        applyArguments(param)
        setupRecyclerView()

        if (searchMode) {
            receiptViewModel.searchSnippets(rowId, searchParam)
            loadSearch()
        } else {
            receiptViewModel.loadSnippet(rowId)
            loadList()
        }

        // Raised after the load is started; an arriving list or an ERROR state lowers it again.
        searchViewModel.setFlag(true)
    }

    // 영수증 목록 조회
    private fun loadList() {

        setupListAdapter()
    }

    // 영수증 검색
    private fun loadSearch() {
        resetViewModelFlags()
        setupSearchAdapter()
    }

    override fun openDetail(rowId: Long, snippetId: Long) {
        ReceiptDetailActivity.launch(requireActivity(), rowId, snippetId)
    }

    /**
     * Returns the list to the top when a refresh is requested.
     */
    override fun onRefresh() {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Passes the current search filter to deleteSearch on the shared view model.
     */
    override fun search() {
        searchViewModel.deleteSearch(searchParam)
    }

    companion object {
        private const val TAG = "ReceiptFragment"

        /**
         * The Param is set before the fragment is attached, so it reaches onParamChanged through
         * the base class.
         */
        fun newInstance(param: Param): ReceiptFragment {
            return ReceiptFragment().also { it.setParam(param) }
        }
    }

    /**
     * Only ERROR states are acted on; any other status is ignored here.
     */
    private fun handleState(state: MpNetworkState) {
        if (state.status == MpStatus.ERROR) {
            searchViewModel.setFlag(false)

            // Kotlin picks the first matching branch, so a code found in both allCodes and
            // logoutCodes gets the re-authentication dialog.
            when (state.errorCode) {
                // This code is skipped silently, with no dialog or toast.
                50000026 -> {
                    // 이 에러 코드는 표시하지 않는다.
                }
                in ErrorCode.allCodes -> {
                    // The dialog's action restarts the app with the account's id and email, with
                    // removeAccountData set to false.
                    ReAuthHelper.showErrorDialog(requireActivity(), binding.root, state.errorCode) {
                        ReAuthHelper.startRestartWithEmail(
                            context = requireContext(),
                            emailId = receiptViewModel.accountId,
                            accountEmail = receiptViewModel.accountEmail,
                            removeAccountData = false
                        )
                    }
                }
                in ErrorCode.logoutCodes -> {
                    // Confirm restarts through onRetryLogout; cancel closes the dialog with no
                    // further action.
                    dialogHelper.showConfirmDialog(requireContext(), "",
                    resources.getString(R.string.comm_dialog_confirm),
                    message = resources.getString(R.string.logout_from_manager),
                    positiveListener = { dialog, which -> onRetryLogout(this, dialog, which) },
                    negativeListener = { dialog, which -> onCancelDialog(dialog, which) }
                    )
                }
                ErrorCode.ENFORCE_SECURE_MODE -> {
                    // The dialog has no cancel button. Confirming clears the shared cache before
                    // restarting.
                    SimpleDialogFragment(
                        R.string.login_retry_auth_title,
                        R.string.login_retry_auth_description,
                        R.string.comm_confirm_yes,
                        isVisibleCancel = false,
                        positiveFunc = {
                            searchViewModel.clearCache()
                            ReAuthHelper.clearAndRestart(requireActivity())
                        }
                    ).show(requireActivity().supportFragmentManager, "AppRestartForReAuth")
                }
                ErrorCode.NOT_ALLOWED_ACCESS_IP -> {
                    // Restarts at once, with no dialog first.
                    ReAuthHelper.startRestart(requireContext(), receiptViewModel.accountId, receiptViewModel.accountEmail)
                }
                else -> {
                    // Any code not matched above ends up as a toast.
                    showErrorToast(state.errorCode)
                }
            }
        }
    }

    // 확인: 계정 정보로 앱을 다시 시작한다.
    private fun onRetryLogout(
        activity: ReceiptFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        // activity is this same fragment, passed from the dialog lambda. dialog and which are not
        // read.
        ReAuthHelper.startRestartWithEmail(
            context = activity.requireContext(),
            emailId = activity.receiptViewModel.accountId,
            accountEmail = activity.receiptViewModel.accountEmail,
            removeAccountData = false
        )
    }

    // 취소: 아무것도 하지 않는다.
    private fun onCancelDialog(dialog: DialogInterface, which: Int) = Unit


    private fun setupRecyclerView() {
        // Adds the divider only if one is not already there, since this runs on every param change
        // and would otherwise stack decorations.
        if ((0 until binding.recyclerView.itemDecorationCount).none { binding.recyclerView.getItemDecorationAt(it) is ListItemDecoration }) {
            binding.recyclerView.addItemDecoration(ListItemDecoration())
        }
        binding.recyclerView.setHasFixedSize(true)

        // The callback raises the flag first, then asks the view model to refresh.
        val listener = RecyclerRefreshBinder.createLayoutListener(binding.recyclerView, receiptViewModel) {
            searchViewModel.setFlag(true)
            receiptViewModel.refreshSnippet()
        }

        binding.refreshLayout.setOnRefreshListener(listener)
        // The same listener serves both pull-to-refresh and hierarchy changes in the list.
        binding.recyclerView.setOnHierarchyChangeListener(listener)
    }


}
