/*
 * Shows a mailbox's message list, or search results, in a RecyclerView and turns taps, swipes and
 * multi-select actions into calls on a fragment-scoped SpamViewModel and the activity-scoped
 * MailboxListViewModel. A Param arriving through onParamChanged sets the folder, mailbox and
 * search state, builds the adapters and swipe handling, and starts a load. The LiveData observers
 * registered in initViews push results back into the adapters and the shared loading flag, and
 * they guard against adapters that are not built yet. Selecting items opens a support action mode;
 * its menu and the posted action types both read the selection from selectedIds, act on it, and
 * then clear the selection. Network errors go through handleNetworkState, which picks a toast, a
 * dialog or a restart flow.
 */
package app.mail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.R as AppCompatR
import com.dallanor.aeolos.model.MpMessageSpamActionParam
import com.dallanor.aeolos.model.MpMessageSpamResult
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpMessageActionType
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.MailboxListViewModel
import com.dallanor.aeolos.ui.email.Navigator
import com.dallanor.aeolos2.R
import app.config.ErrorCode
import app.util.hideKeyboard
import app.util.showToast
import util.showErrorToast
import app.util.showToastResource
import app.util.splitByDelimiter
import app.compose2.MaliciousReportBottomSheet
import app.compose2.MoveMailDialog
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import swipe.SwipeCallback
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.databinding.ContactListBinding3
import app.account.SimpleDialogFragment
import app.ui.base.BaseFragment
import app.ui.base.EventObserver
import app.account.task.SnippetItemDecoration
import app.mail.ui.RecyclerRefreshBinder
import inbox.HeaderAdapter
import inbox.SnippetAdapter
import app.common.enums.SignPolarity
import app.support2.ActionModeCallbackWrapper
import app.support2.CrashLogger

/**
 * Implements SnippetListener so the adapter can call back for star, pin, move, read-flag and
 * intent launches; binding, dialogHelper, setParam and getParam are not declared in this class.
 */
class SnippetFragment : BaseFragment<ContactListBinding3, SnippetFragment.Param>(),
    SnippetListener {

    companion object {
        private const val LOG_TAG = "SnippetFragment"
        /**
         * Key under which the layout manager state is stored in savedState between
         * onConfigurationChanged and restoreRecyclerState.
         */
        private const val RECYCLER_STATE_KEY = "KEY_RECYCLER_STATE"

        /**
         * In these mailboxes confirmDelete uses the "delete forever" text instead of the plain
         * delete text.
         */
        private val deletableMailboxIds = setOf(
            MpMailboxType.TRASH.reservedId,
            MpMailboxType.SPAM.reservedId,
            MpMailboxType.DRAFT.reservedId
        )

        /**
         * onPrepareActionMode offers the malicious report only when the current mailbox type's
         * reserved id is in this set, for example INBOX but not SENT, and only when auto-reply is
         * enabled.
         */
        private val movableMailboxIds = setOf(
            MpMailboxType.ALL_MAIL.reservedId,
            MpMailboxType.UNREAD.reservedId,
            MpMailboxType.STARRED.reservedId,
            MpMailboxType.INBOX.reservedId,
            MpMailboxType.OTHER.reservedId,
            MpMailboxType.MY_MAIL.reservedId,
            MpMailboxType.SPAM.reservedId,
            MpMailboxType.TRASH.reservedId
        )

        /**
         * Spam and trash get a ConcatAdapter with a header in front of the list, and loading their
         * list also loads the mailbox settings that fill that header.
         */
        private val folderSpamTrashIds = setOf(
            MpMailboxType.SPAM.reservedId,
            MpMailboxType.TRASH.reservedId
        )

        /**
         * These two live in the companion object, so every instance of this fragment in the
         * process shares them and they outlive any single instance; onConfigurationChanged writes
         * them and restoreRecyclerState reads them.
         */
        private var savedState: Bundle? = null
        private var savedRecyclerState: Parcelable? = null

        /**
         * The Param is handed to setParam on the new instance right after construction, before the
         * caller can attach the fragment anywhere.
         */
        fun newInstance(param: Param): SnippetFragment = SnippetFragment().apply {
            setParam(param)
        }
    }

    /**
     * rowId is the local folder row that the view model calls take, and remoteId is the mailbox id
     * that is compared against the MpMailboxType reserved ids throughout.
     */
    data class Param(
        val rowId: Long,
        val searchParam: MpSearchParam,
        val remoteId: Long,
        val isSearchMode: Boolean,
        val navigator: Navigator?
    )

    override fun getLayoutId() = R.layout.fragment_snippet

    /**
     * Scoped to the activity, so the loading flag, the mailbox list and the read/write settings
     * are shared with the activity's other fragments.
     */
    private val mailboxViewModel: MailboxListViewModel by activityViewModels()

    /**
     * Obtained through Koin and scoped to this fragment, so each instance of this fragment has its
     * own list state.
     */
    private val snippetViewModel: SpamViewModel by viewModel()

    /**
     * These hold placeholder values until applyParam copies in the real ones from the Param.
     */
    private var folderRowId = 1L
    private var mailboxId = 1L
    private var searchParam = MpSearchParam()

    private var navigator: Navigator? = null
    private var actionMode: ActionMode? = null

    /**
     * Holds the raw selection entries that updateActionMode copies from the adapter, and
     * collectSelectedIds reads fields 0 and 2 of each entry. It must be assigned before any action
     * reads it.
     */
    private lateinit var selectedIds: MutableList<String>
    /**
     * Computed each time onPrepareActionMode runs and passed to MoreActionSheet when the More item
     * is tapped.
     */
    private var isReportAvailable = false
    private var isSearchMode = false

    /**
     * Kept so that the fragment-result listener can dismiss the report sheet when a successful
     * report comes back.
     */
    private var activeDialog: MaliciousReportBottomSheet? = null

    private lateinit var snippetAdapter: SnippetAdapter
    private lateinit var headerAdapter: HeaderAdapter
    private lateinit var helperCallback: SwipeCallback
    /**
     * These are nullable so that setupItemTouchHelper can detach the previous helper and touch
     * handler before attaching new ones on a later Param.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private var snippetTouchHandler: SnippetTouchHandler? = null
    private lateinit var actionModeCallback: ActionModeCallback
    /**
     * All three menu items are assigned in onCreateActionMode, and onPrepareActionMode relies on
     * that having run first.
     */
    private lateinit var snippetReadStatus: MenuItem
    private lateinit var snippetTrashItem: MenuItem
    private lateinit var snippetMoreItem: MenuItem
    /**
     * Registered in a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires; results go to handleMessageDetailResult.
     */
    private val registerActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleMessageDetailResult(it) }

    // Loads the list of the open mailbox (or search) again.
    override fun refresh() {
        loadSnippets(isSearchMode)
    }

    /**
     * Option and keyword are copied into the existing searchParam object instead of replacing it.
     * The same instance is handed to SnippetAdapter, so the adapter sees the updated fields.
     */
    private fun applyParam(param: Param) {
        folderRowId = param.rowId
        searchParam.option = param.searchParam.option
        searchParam.keyword = param.searchParam.keyword
        isSearchMode = param.isSearchMode
        mailboxId = param.remoteId
        navigator = param.navigator
    }

    private fun setupRecyclerView(isSearchMode: Boolean) {
        // A fresh callback is made on every setup; onSelectionChanged wraps it when it starts the
        // action mode.
        actionModeCallback = ActionModeCallback()

        // Without this guard, each call of setupRecyclerView for a new Param would stack one more
        // divider decoration on the list.
        if (binding.rvSnippetList.itemDecorationCount == 0) {
            binding.rvSnippetList.addItemDecoration(SnippetItemDecoration())
        }
        binding.rvSnippetList.setHasFixedSize(true)

        // The lambda reads folderRowId and mailboxId when the header is clicked, not when the
        // header is built, so it always uses the latest Param.
        headerAdapter = HeaderAdapter {
            showEmptyFolderDialog(folderRowId, mailboxId)
        }

        snippetAdapter = SnippetAdapter(
            mailboxId,
            isSearchMode,
            searchParam,
            this
        )
        // Clearing the list first keeps the previous mailbox's rows from showing while the new
        // load is pending.
        snippetAdapter.submitList(null)

        // For example, when mailboxId is the TRASH reserved id the list gets a header and list
        // pair, while for INBOX the list gets only snippetAdapter.
        binding.rvSnippetList.adapter = if (folderSpamTrashIds.contains(mailboxId))
            ConcatAdapter(headerAdapter, snippetAdapter)
        else
            snippetAdapter

        // One listener serves both pull-to-refresh and hierarchy changes; when it refreshes, it
        // drops any selection first so that the action mode does not outlive the reloaded rows.
        val refreshListener = RecyclerRefreshBinder.createLayoutListener(
            binding.rvSnippetList,
            snippetViewModel
        ) {
            clearSelection()
            snippetViewModel.refreshSnippet()
        }
        binding.refreshLayout.setOnRefreshListener(refreshListener)
        binding.rvSnippetList.setOnHierarchyChangeListener(refreshListener)

        // This needs snippetAdapter already built, because SwipeCallback and SnippetTouchHandler
        // both take it.
        setupItemTouchHelper()
        // Search results cannot be pulled to refresh, and any refresh indicator that is showing is
        // turned off.
        if (isSearchMode) {
            setEnableRefresh(false)
            snippetViewModel.setRefreshing(false)
        }
    }

    /**
     * Listens on the activity's fragment manager, bound to this fragment's lifecycle. A new
     * registration replaces any earlier listener for the same key, so calling this on every Param
     * does not stack listeners.
     */
    private fun registerReportListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "reportMalicious",
            this
        ) { _, bundle ->
            if (bundle.getBoolean("isSuccess")) {
                activeDialog?.dismiss()
                activeDialog = null
            }
        }
    }

    private fun loadSnippets(isSearchMode: Boolean) {
        // The loading flag set here is cleared when a list observer delivers its data or when
        // handleNetworkState sees an error.
        mailboxViewModel.setLoading(true)
        if (isSearchMode) {
            snippetViewModel.searchSnippets(folderRowId, searchParam)
        } else {
            snippetViewModel.loadSnippet(folderRowId)
            // Header data is only needed for spam and trash, which are the only mailboxes that get
            // the header adapter.
            if (folderSpamTrashIds.contains(mailboxId)) {
                snippetViewModel.loadMailboxSetting()
            }
        }
    }

    private fun setupObservers() {
        // A true value triggers a refresh; a second observer on the same LiveData further down
        // also redraws the whole adapter.
        snippetViewModel.noDataLiveData.observe(viewLifecycleOwner) { isPaged ->
            if (isPaged != null && isPaged) {
                snippetViewModel.refreshSnippet()
            }
        }

        snippetViewModel.spamBlockedPairLiveData.observe(viewLifecycleOwner) { snippetPair ->
            snippetPair ?: return@observe
            // Observers can fire before onParamChanged has built the adapters, so each one returns
            // early until they exist.
            if (!this::snippetAdapter.isInitialized) return@observe

            // The pair carries the paged list first and the spam-blocked word list second; a null
            // word list is passed on as empty.
            val pagedList = snippetPair.first
            val searchWords = snippetPair.second
            snippetAdapter.setSpamBlockedList(searchWords ?: emptyList())

            LogWriter.debug(LOG_TAG, -1L, "snippet list size: ${pagedList.size}")
            // An empty page switches on the no-mail state for this mailbox.
            snippetViewModel.setNoMail(pagedList.size == 0, mailboxId)
            snippetAdapter.submitList(pagedList)

            mailboxViewModel.setLoading(false)
            snippetViewModel.fetchedMessageIdCache?.let { cache ->
                snippetAdapter.setMessageIdCache(cache)
            }

            // Keep the list anchored at the top when it was shown from the top.
            val calculatedItemHeight = if (binding.rvSnippetList.childCount > 1) {
                // The divisor counts child views, not pixels. With 11 children it is 10, so an
                // offset of 500 gives 50; since 500 is greater than 50, the list does not jump to
                // the top. With one child or none the divisor is 1, so the test always passes.
                binding.rvSnippetList.childCount - 1
            } else {
                1
            }
            val savedOffsetY = binding.rvSnippetList.computeVerticalScrollOffset() / calculatedItemHeight
            val recyclerView = binding.rvSnippetList
            if (recyclerView.computeVerticalScrollOffset() <= savedOffsetY) {
                // The scroll is posted 100 ms later on the main looper instead of running inside
                // this callback.
                Handler(Looper.getMainLooper()).postDelayed({ recyclerView.scrollToPosition(0) }, 100L)
            }
        }

        // The search path mirrors the paged path but sets the no-search state and uses the paged
        // message id cache.
        snippetViewModel.snippetMutable.observe(viewLifecycleOwner) { snippetList ->
            snippetList ?: return@observe
            if (!this::snippetAdapter.isInitialized) return@observe

            LogWriter.debug(LOG_TAG, -1L, "snippet search list size: ${snippetList.size}")
            snippetViewModel.setNoSearch(snippetList.size == 0)
            snippetAdapter.submitList(snippetList)

            mailboxViewModel.setLoading(false)
            snippetViewModel.pagedMessageIdCache?.let { cache ->
                snippetAdapter.setMessageIdCache(cache)
            }
        }

        // The header gets a number string and a message. Trash shows displayOrder, spam shows
        // quotaLimit, and any other mailbox leaves the header untouched.
        snippetViewModel.mailboxSettingLiveData.observe(viewLifecycleOwner) { settings ->
            settings ?: return@observe
            if (!this::headerAdapter.isInitialized) return@observe

            when (mailboxId) {
                MpMailboxType.TRASH.reservedId -> {
                    headerAdapter.submitHeaderData(
                        settings.displayOrder.toString() to
                            getString(R.string.snippet_trash_info_message)
                    )
                }
                MpMailboxType.SPAM.reservedId -> {
                    headerAdapter.submitHeaderData(
                        settings.quotaLimit.toString() to
                            getString(R.string.snippet_spam_info_message)
                    )
                }
            }
        }

        // The fetch state and the search state both drive the loading flag, which is true only
        // while the status is LOADING, and both then go through the same error handling.
        snippetViewModel.fetchNetworkStateLiveData.observe(viewLifecycleOwner) { networkState ->
            networkState ?: return@observe
            LogWriter.debug(LOG_TAG, -1L, "snippet networkState: $networkState")
            mailboxViewModel.setLoading(networkState.status == MpStatus.LOADING)
            handleNetworkState(networkState)
        }

        snippetViewModel.networkStateLiveData.observe(viewLifecycleOwner) { networkState ->
            networkState ?: return@observe
            LogWriter.debug(LOG_TAG, -1L, "snippet search networkState: $networkState")
            mailboxViewModel.setLoading(networkState.status == MpStatus.LOADING)
            handleNetworkState(networkState)
        }

        // On success it shows a toast built from the block or unblock result, and on error it
        // shows a toast for the error code.
        snippetViewModel.spamResultLiveData.observe(viewLifecycleOwner) { resource ->
            resource ?: return@observe
            mailboxViewModel.setLoading(resource.status == MpStatus.LOADING)
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    resource.data?.let { showSpamResultMessage(it) }
                }
                MpStatus.ERROR -> requireContext().showErrorToast(resource.errorCode)
                else -> Unit
            }
        }

        snippetViewModel.noDataLiveData.observe(viewLifecycleOwner) { noData ->
            noData ?: return@observe
            if (this::snippetAdapter.isInitialized) {
                snippetAdapter.notifyDataSetChanged()
            }
        }

        // Each event shows one snackbar for a swiped message; the snackbar's action listener moves
        // that message to trash.
        snippetViewModel.messageEvents.observe(viewLifecycleOwner, EventObserver {
            UiHelper.showSnackbar(
                binding.rootLayout,
                getString(R.string.snippet_delete_mail),
                listener = createDeleteClickListener(it)
            )
        })

        // Error events are wrapped as an error network state so that they get the same dialog and
        // restart handling as the LiveData states.
        snippetViewModel.errorEvents.observe(viewLifecycleOwner, EventObserver {
            handleNetworkState(MpNetworkState.error(it.errorCode, it.message))
        })

        // Action types posted by the view model act on the current selection through
        // dispatchMessageAction.
        snippetViewModel.actionTypeLiveData.observe(viewLifecycleOwner) { action ->
            action ?: return@observe
            dispatchMessageAction(action)
        }
    }

    /**
     * Only ERROR does anything here. The checks run in order, so a code that matches an earlier
     * branch never reaches a later one.
     */
    private fun handleNetworkState(networkState: MpNetworkState) {
        if (networkState.status == MpStatus.ERROR) {
            mailboxViewModel.setLoading(false)
            val errorCode = networkState.errorCode
            // Some server error codes have their own dialog or restart flow.
            when {
                // This code is passed over with no UI at all.
                errorCode == 50000026 -> Unit
                ErrorCode.allCodes.contains(errorCode) -> {
                    // The dialog's confirm callback restarts with the account's email, and the
                    // last argument is false.
                    ReAuthHelper.showErrorDialog(
                        requireActivity(),
                        binding.root,
                        networkState.errorCode
                    ) {
                        ReAuthHelper.startRestartWithEmail(
                            requireContext(),
                            snippetViewModel.accountId,
                            snippetViewModel.accountEmail,
                            false
                        )
                    }
                }
                ErrorCode.logoutCodes.contains(errorCode) -> {
                    // Only the positive button restarts; the negative listener does nothing.
                    dialogHelper.showConfirmDialog(
                        context = requireContext(),
                        title = "",
                        btnYes = resources.getString(R.string.comm_dialog_confirm),
                        message = resources.getString(R.string.logout_from_manager),
                        positiveListener = ::onLogoutConfirmed,
                        negativeListener = ::ignoreLogoutCancel
                    )
                }
                errorCode == ErrorCode.ENFORCE_SECURE_MODE -> {
                    // The cache is cleared before the restart so that the restarted flow does not
                    // reuse stale mailbox data.
                    SimpleDialogFragment(
                        R.string.login_retry_auth_title,
                        R.string.login_retry_auth_description,
                        R.string.comm_confirm_yes,
                        false,
                        positiveFunc = {
                            mailboxViewModel.clearCache()
                            ReAuthHelper.clearAndRestart(requireActivity())
                        }
                    ).show(requireActivity().supportFragmentManager, "AppRestartForReAuth")
                }
                errorCode == ErrorCode.NOT_ALLOWED_ACCESS_IP -> {
                    ReAuthHelper.startRestart(
                        requireContext(),
                        snippetViewModel.accountId,
                        snippetViewModel.accountEmail
                    )
                }
                else -> {
                    // Any other error code falls back to a plain error toast.
                    requireContext().showErrorToast(networkState.errorCode)
                }
            }
        }
    }

    /**
     * Both parameters are unused; the signature only has to match the dialog listener type.
     */
    private fun onLogoutConfirmed(di: DialogInterface, which: Int) {
        ReAuthHelper.startRestartWithEmail(
            requireContext(),
            snippetViewModel.accountId,
            snippetViewModel.accountEmail,
            false
        )
    }

    private fun ignoreLogoutCancel(di: DialogInterface, which: Int) = Unit

    /**
     * The trash id and the matching local mailbox are looked up when the snackbar action is
     * tapped. If no mailbox has the message's remote mailbox id, the current folderRowId is used
     * instead.
     */
    private fun createDeleteClickListener(targetInfo: SpamViewModel.SwipeTargetMessageInfo): View.OnClickListener {
        return View.OnClickListener {
            val trashId = mailboxViewModel.findMailboxIdByType(MpMailboxType.TRASH)
            val mailbox = mailboxViewModel.mailboxes.value
                ?.firstOrNull { it.remoteId == targetInfo.remoteMailboxId }
            val targetRowId = mailbox?.id ?: folderRowId
            snippetViewModel.moveToMailbox(
                trashId,
                listOf(targetInfo.messageId),
                targetRowId,
                true
            )
        }
    }

    /**
     * With RESULT_OK the list scrolls to the returned position, defaulting to 0, and a
     * "messageNotFound" flag reloads the list.
     */
    private fun handleMessageDetailResult(result: ActivityResult) {
        LogWriter.info(LOG_TAG, -1L, "messageDetailLauncher Result is ${result.resultCode == Activity.RESULT_OK}")
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.apply {
                val position = getIntExtra("messagePosition", 0)
                binding.rvSnippetList.scrollToPosition(position)

                if (getBooleanExtra("messageNotFound", false)) {
                    snippetViewModel.refreshSnippet()
                }
            }
        }
    }

    /**
     * The same adapters are attached again before the saved layout manager state is restored, so
     * the restore acts on a populated adapter setup.
     */
    private fun restoreRecyclerState() {
        if (this::snippetAdapter.isInitialized) {
            binding.rvSnippetList.adapter = if (folderSpamTrashIds.contains(mailboxId))
                ConcatAdapter(headerAdapter, snippetAdapter)
            else
                snippetAdapter
        } else {
            LogWriter.warning(LOG_TAG, -1L, "snippetAdapter is not initialized")
        }

        // API 33 and later use the typed getParcelable; older versions use the untyped one, and
        // the is-check turns anything else into null.
        savedRecyclerState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedState?.getParcelable(RECYCLER_STATE_KEY, Parcelable::class.java)
        } else {
            val state = savedState?.getParcelable<Parcelable>(RECYCLER_STATE_KEY)
            if (state is Parcelable) state else null
        }
        binding.rvSnippetList.layoutManager?.onRestoreInstanceState(savedRecyclerState)
    }

    /**
     * Only landscape and portrait save and restore the state; ORIENTATION_UNDEFINED is skipped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ||
            orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            savedState = Bundle()
            val state = binding.rvSnippetList.layoutManager?.onSaveInstanceState()
            savedRecyclerState = state
            savedState?.putParcelable(RECYCLER_STATE_KEY, state)
            // The restore runs 50 ms later through the main looper, not at once.
            Handler(Looper.getMainLooper()).postDelayed({ restoreRecyclerState() }, 50L)
        }
    }

    /**
     * The fragment counts as busy while a selection action mode is open.
     */
    override fun isBusy(): Boolean {
        return actionMode != null
    }

    /**
     * The action mode is started only once per selection session, while the close icon, the swipe
     * lock and the title are refreshed on every change.
     */
    override fun onSelectionChanged() {
        if (actionMode == null) {
            actionMode = (requireActivity() as EmailActivity).startSupportActionMode(
                ActionModeCallbackWrapper(actionModeCallback)
            )
        }
        requireActivity()
            .findViewById<ImageView>(AppCompatR.id.action_mode_close_button)
            .setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_dark)
            )
        // Swiping is switched off while items are selected; onDestroyActionMode switches it back
        // on.
        helperCallback.swipeEnabled = false
        updateActionMode()
    }

    /**
     * A count of 0 finishes the action mode, which runs onDestroyActionMode. Otherwise the title
     * and menu are refreshed, and the selection is copied out of the adapter for later actions.
     */
    private fun updateActionMode() {
        val selectedCount = snippetAdapter.getCheckedCount()
        if (selectedCount == 0) {
            actionMode?.finish()
        } else {
            navigator?.setSearchEnabled(true)
            actionMode?.title = UiHelper.formatCount(selectedCount)
            // invalidate makes onPrepareActionMode run again, which recomputes the icons and
            // isReportAvailable.
            actionMode?.invalidate()
            (requireActivity() as EmailActivity).showProgress(false)
            selectedIds = snippetAdapter.getSelectedItems().toMutableList()
        }
    }

    /**
     * The action mode is finished first, then the stored ids and the adapter's selection marks are
     * cleared. snippetAdapter must already be built.
     */
    fun clearSelection() {
        actionMode?.finish()
        if (this::selectedIds.isInitialized) {
            selectedIds.clear()
        }
        snippetAdapter.clearSelectedTag()
        snippetAdapter.clearSelectedItems()
    }

    /**
     * A new SwipeCallback is built for the current adapter and mailbox. The old ItemTouchHelper
     * and touch handler are detached first so that repeated setups do not leave duplicate
     * listeners; setEnableRefresh is passed in so swiping can toggle pull-to-refresh.
     */
    private fun setupItemTouchHelper() {
        helperCallback = SwipeCallback(
            requireContext(),
            snippetAdapter,
            mailboxId,
            ::setEnableRefresh
        )
        itemTouchHelper?.attachToRecyclerView(null)
        snippetTouchHandler?.let {
            binding.rvSnippetList.removeRecyclerListener(it)
            binding.rvSnippetList.removeOnItemTouchListener(it)
        }
        itemTouchHelper = ItemTouchHelper(helperCallback).also {
            it.attachToRecyclerView(binding.rvSnippetList)
        }
        val touchHandler = SnippetTouchHandler(helperCallback, snippetAdapter)
        snippetTouchHandler = touchHandler
        binding.rvSnippetList.addRecyclerListener(touchHandler)
        binding.rvSnippetList.addOnItemTouchListener(touchHandler)
    }

    /**
     * For example, in search mode refresh is always disabled, while outside search mode isEnabled
     * is passed through; with no Param nothing changes.
     */
    private fun setEnableRefresh(isEnabled: Boolean) {
        getParam()?.let {
            snippetViewModel.setRefreshEnabled(!it.isSearchMode && isEnabled)
        }
    }

    /**
     * Spam and trash use the same title and button text but different confirm messages.
     */
    private fun showEmptyFolderDialog(rowId: Long, mailboxId: Long) {
        if (folderSpamTrashIds.contains(mailboxId)) {
            val texts = when (mailboxId) {
                MpMailboxType.TRASH.reservedId -> {
                    getString(R.string.snippet_trash_empty) to
                        getString(R.string.folder_trash_clear_confirm)
                }
                MpMailboxType.SPAM.reservedId -> {
                    getString(R.string.snippet_trash_empty) to
                        getString(R.string.folder_spam_clear_confirm)
                }
                else -> "" to ""
            }
            // The arguments are positional: context, title, confirm text, cancel text, message,
            // the positive listener and the negative listener.
            dialogHelper.showConfirmDialog(
                requireContext(),
                texts.first,
                getString(R.string.snippet_trash_empty),
                getString(R.string.comm_dialog_cancel),
                texts.second,
                { _, _ -> onEmptyFolderConfirm(rowId) },
                { _, _ -> }
            )
        }
    }

    private fun onEmptyFolderConfirm(rowId: Long) {
        snippetViewModel.updateMailboxAction(rowId)
    }

    /**
     * The sheet is shown on the activity's fragment manager, the same manager that
     * registerReportListener listens on, and it is kept in activeDialog so it can be dismissed
     * later.
     */
    private fun showMaliciousReportDialog(targetMessageIds: List<Long>) {
        val param = MaliciousReportBottomSheet.Param(targetMessageIds)
        val bottomSheet = MaliciousReportBottomSheet()
        bottomSheet.withParam(param)
        bottomSheet.show(requireActivity().supportFragmentManager, "SnippetFragment")
        activeDialog = bottomSheet
    }

    /**
     * For example, blocking with 3 successes and 1 failure shows "message (3/4)", while with no
     * failures the count is left out.
     */
    private fun showSpamResultMessage(result: MpMessageSpamResult) {
        val message = if (result.actionParam == MpMessageSpamActionParam.block) {
            getString(R.string.spam_disallowed_message)
        } else {
            getString(R.string.spam_allowed_message)
        }
        val countMessage = if (result.failures.isNotEmpty()) {
            "$message (${result.successes.size}/${result.successes.size + result.failures.size})"
        } else {
            message
        }
        this.showToast(countMessage)
    }

    /**
     * The current state is inverted, so a starred message is sent as unstarred; updatePin works
     * the same way.
     */
    override fun updateFlag(isStar: Boolean, messageId: Long) {
        snippetViewModel.setStarred(
            folderRowId,
            singletonIdList(messageId),
            !isStar
        )
    }

    override fun updatePin(isPinned: Boolean, messageId: Long) {
        snippetViewModel.setPinned(
            folderRowId,
            singletonIdList(messageId),
            !isPinned
        )
    }

    /**
     * After a single-message move, any selection mode is closed and swiping is switched off.
     */
    override fun moveMail(messageId: Long, toMailboxId: Long) {
        snippetViewModel.moveToMailbox(
            folderRowId,
            listOf(messageId),
            toMailboxId,
            false
        )
        actionMode?.finish()
        helperCallback.swipeEnabled = false
    }

    override fun updateReadFlag(messageId: Long, readFlag: String) {
        // A flag found in the POSITIVE signs gives isUnread false; any other string, including an
        // empty one, gives true.
        val isUnread = !SignPolarity.POSITIVE.signs.contains(readFlag)
        snippetViewModel.markRead(
            folderRowId,
            singletonIdList(messageId),
            isUnread
        )
        helperCallback.swipeEnabled = false
    }

    private fun dispatchMessageAction(type: MpMessageActionType) {
        // The ids are collected before clearSelection runs at the end, because that call empties
        // selectedIds.
        val (messageIds, draftStates) = collectSelectedIds()
        when (type) {
            MpMessageActionType.ACTION_MOVE -> {
                confirmMove(draftStates, messageIds)
            }
            MpMessageActionType.ACTION_SPAM -> {
                // Inside the spam mailbox the action unblocks; in every other mailbox it blocks.
                val spamAction = if (mailboxId == MpMailboxType.SPAM.reservedId) {
                    MpMessageSpamActionParam.unblock
                } else {
                    MpMessageSpamActionParam.block
                }
                confirmSpam(draftStates, messageIds, spamAction)
            }
            MpMessageActionType.ACTION_MALICIOUS -> {
                showMaliciousReportDialog(messageIds)
            }
            else -> Unit
        }
        clearSelection()
    }

    private fun handleSelectionChange(actionType: String?) {
        // A null action type returns early and leaves the selection as it was.
        if (actionType == null) {
            return
        }
        val (messageIds, draftStates) = collectSelectedIds()
        when (actionType) {
            "read" -> markSelectedRead(messageIds)
            "delete" -> {
                confirmDelete(draftStates, messageIds)
            }
        }
        clearSelection()
    }

    /**
     * For example, an entry "123|x|true" gives id 123 and draft true. Entries whose id or draft
     * field is empty are skipped. A non-numeric id is logged and skipped before anything is added,
     * so the two lists stay the same length and aligned. toBoolean is true only for "true",
     * ignoring case.
     */
    private fun collectSelectedIds(): Pair<List<Long>, List<Boolean>> {
        val selectedMessages = ArrayList<Long>()
        val selectedStatuses = ArrayList<Boolean>()
        for (value in selectedIds) {
            val parts = value.splitByDelimiter("|")
            val messageIdText = parts[0]
            val draftText = parts[2]
            if (messageIdText.isNotEmpty() && draftText.isNotEmpty()) {
                try {
                    selectedMessages.add(messageIdText.toLong())
                    selectedStatuses.add(draftText.toBoolean())
                } catch (e: NumberFormatException) {
                    CrashLogger.recordException(e)
                    LogWriter.error(LOG_TAG, -1L, "doUpdateMessage[NumberParsing]\n", e)
                }
            }
        }
        return Pair(selectedMessages, selectedStatuses)
    }

    /**
     * Deletion is blocked with a toast when hasDraftedSelection reports a draft; otherwise the
     * confirm text depends on whether the mailbox deletes forever.
     */
    private fun confirmDelete(states: List<Boolean>, messageIds: List<Long>) {
        if (!hasDraftedSelection(states)) {
            val resId = if (deletableMailboxIds.contains(mailboxId)) {
                R.string.bodies_delete_forever
            } else {
                R.string.bodies_delete
            }
            dialogHelper.showConfirmDialog(
                requireActivity(),
                "",
                getString(R.string.comm_dialog_delete),
                getString(R.string.comm_dialog_cancel),
                getString(resId),
                { _, _ -> onDeleteConfirmed(messageIds) },
                { _, _ -> },
                false
            )
        } else {
            this.showToastResource(R.string.snippet_online_draft_delete_failed)
        }
    }

    private fun onDeleteConfirmed(messageIds: List<Long>) {
        snippetViewModel.performMessageAction(folderRowId, messageIds)
    }

    /**
     * The move dialog is hosted on childFragmentManager and is given the current folder row and
     * the selected ids.
     */
    private fun confirmMove(states: List<Boolean>, messageIds: List<Long>) {
        if (!hasDraftedSelection(states)) {
            val moveParam = MoveMailDialog.Param(folderRowId, messageIds)
            MoveMailDialog()
                .withParam(moveParam)
                .show(childFragmentManager, MoveMailDialog::class.java.simpleName)
        } else {
            this.showToastResource(R.string.snippet_online_draft_move_failed)
        }
    }

    /**
     * The read state sent is the inverse of the adapter's positive filter, the same value that
     * chooses the read icon in onPrepareActionMode.
     */
    private fun markSelectedRead(messageIds: List<Long>) {
        snippetViewModel.markRead(
            folderRowId,
            messageIds,
            !snippetAdapter.isPositiveFilter()
        )
    }

    /**
     * The dialog contents are built even when a draft blocks the action. The error callback shows
     * a snackbar only while the fragment still has a context, and when shouldDialog is false
     * nothing is shown at all.
     */
    private fun confirmSpam(
        states: List<Boolean>,
        messageIds: List<Long>,
        action: MpMessageSpamActionParam
    ) {
        val hasDraft = hasDraftedSelection(states)
        val (title, message, positiveText, shouldDialog, onPositive) = snippetViewModel.buildSpamDialog(
            requireContext(),
            messageIds,
            action.action
        ) { errorCode ->
            context?.let {
                UiHelper.showSnackbar(binding.root, ErrorCode.toMessage(it, errorCode))
            }
        }
        if (!hasDraft) {
            if (shouldDialog) {
                dialogHelper.showConfirmDialog(
                    requireContext(),
                    title,
                    positiveText,
                    getString(R.string.comm_dialog_cancel),
                    message,
                    { _, _ -> onSpamConfirmed(onPositive) },
                    { _, _ -> },
                    false
                )
            }
        } else {
            this.showToastResource(R.string.snippet_online_draft_spam_failed)
        }
    }

    /**
     * The loading flag is set before the action runs; the spam result observer clears it.
     */
    private fun onSpamConfirmed(spamAction: () -> Unit) {
        mailboxViewModel.setLoading(true)
        spamAction()
    }

    /**
     * For example, states [false, true] give true in the STARRED mailbox but false in INBOX,
     * because only STARRED checks the draft flags.
     */
    private fun hasDraftedSelection(states: List<Boolean>): Boolean {
        if (mailboxId == MpMailboxType.STARRED.reservedId) {
            for (draft in states) {
                if (draft) {
                    return true
                }
            }
        }
        return false
    }

    private fun singletonIdList(messageId: Long): List<Long> = listOf(messageId)

    /**
     * Scrolls smoothly back to the first row.
     */
    override fun onRefresh() {
        binding.rvSnippetList.smoothScrollToPosition(0)
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Goes through the result launcher so the detail screen's result reaches
     * handleMessageDetailResult.
     */
    override fun openIntent(intent: Intent) {
        registerActivityResult.launch(intent)
        requireActivity().hideKeyboard()
    }

    /**
     * Binds both view models to the layout and registers every observer.
     */
    override fun initViews() {
        binding.contactViewModel = snippetViewModel
        binding.emailViewModel = mailboxViewModel
        setupObservers()
    }

    /**
     * applyParam must run first, because setupRecyclerView and loadSnippets read the fields it
     * sets.
     */
    override fun onParamChanged(param: Param) {
        applyParam(param)
        setupRecyclerView(param.isSearchMode)
        loadSnippets(param.isSearchMode)
        registerReportListener()
    }

    private inner class ActionModeCallback : ActionMode.Callback {

        /**
         * Returning false leaves the click unconsumed, so onActionItemClicked also receives it and
         * ignores it for selectedMore.
         */
        private fun onMoreItemClick(item: MenuItem): Boolean {
            val sheet = MoreActionSheet()
            sheet.withParam(
                MoreActionSheet.Param(
                    MpMailboxType.fromReservedId(mailboxId),
                    isReportAvailable
                )
            )
            sheet.show(childFragmentManager, "SnippetFragment")
            return false
        }

        /**
         * Undoes everything the selection mode changed: refresh, search, adapter selection,
         * swiping, status bar and progress.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            setEnableRefresh(true)
            navigator?.setSearchEnabled(false)
            snippetAdapter.resetSelection()
            actionMode = null
            helperCallback.swipeEnabled = true
            UiHelper.setStatusBarStyle(requireActivity())
            (requireActivity() as EmailActivity).showProgress(true)
        }

        /**
         * Returning true keeps the action mode open after its menu is created.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_selected, menu)
            snippetReadStatus = menu.findItem(R.id.selectedRead)
            snippetTrashItem = menu.findItem(R.id.selectedTrash)
            snippetMoreItem = menu.findItem(R.id.selectedMore)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            snippetReadStatus.setIcon(
                if (snippetAdapter.isPositiveFilter()) R.drawable.ic_body_read_y_24dp
                else R.drawable.ic_body_read_n_24dp
            )
            // Drafts hide More, Sent hides the read toggle, and spam and trash switch the trash
            // icon.
            when (mailboxId) {
                MpMailboxType.DRAFT.reservedId -> snippetMoreItem.isVisible = false
                MpMailboxType.SENT.reservedId -> snippetReadStatus.isVisible = false
                MpMailboxType.SPAM.reservedId -> snippetTrashItem.setIcon(R.drawable.ic_body_trash_24dp)
                MpMailboxType.TRASH.reservedId -> snippetTrashItem.setIcon(R.drawable.ic_body_trash_24dp)
            }
            // The mailbox is found by remote id; if none matches, the UNKNOWN type is used, whose
            // id is not in movableMailboxIds, so the report is unavailable.
            val resource = mailboxViewModel.readWriteSettingSource.value
            if (resource?.data?.isAutoReplyEnabled == true) {
                val mailbox = (mailboxViewModel.mailboxes.value ?: emptyList())
                    .firstOrNull { it.remoteId == mailboxId }
                val type = mailbox?.type ?: MpMailboxType.UNKNOWN
                isReportAvailable = movableMailboxIds.contains(type.reservedId)
            } else {
                isReportAvailable = false
            }
            setEnableRefresh(false)
            snippetMoreItem.setOnMenuItemClickListener { onMoreItemClick(it) }
            return false
        }

        /**
         * Read and trash are mapped to action strings for handleSelectionChange; More is handled
         * by its own click listener.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId != R.id.selectedMore) {
                val actionType = when (item.itemId) {
                    R.id.selectedRead -> "read"
                    R.id.selectedTrash -> "delete"
                    else -> null
                }
                handleSelectionChange(actionType)
            }
            return false
        }
    }

    /**
     * Ties swiping and touch blocking to the adapter's checked count.
     */
    private inner class SnippetTouchHandler(
        private val simpleItemTouchHelperCallback: SwipeCallback,
        private val snippetAdapter: SnippetAdapter
    ) : RecyclerView.SimpleOnItemTouchListener(), RecyclerView.RecyclerListener {

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            // When a row is recycled, swiping is switched back on if nothing is checked.
            simpleItemTouchHelperCallback.swipeEnabled = snippetAdapter.getCheckedCount() <= 0
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // When swiping is off and nothing is checked, touches are intercepted. The listener's
            // touch handler does nothing, so rows get no touches until swiping is switched back
            // on.
            return !simpleItemTouchHelperCallback.swipeEnabled && snippetAdapter.getCheckedCount() == 0
        }
    }
}
