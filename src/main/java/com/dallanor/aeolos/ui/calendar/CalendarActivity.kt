/*
 * Runs the calendar screen: a collapsible app bar holding a month header fragment, a body fragment
 * swapped per display type, a navigation drawer with folders and shortcuts, and toolbar actions.
 * initViews wires the toolbar, drawer, header, tap handlers and back handling, and onBindingReady
 * then subscribes to the view model's LiveData. Those subscriptions decide which body fragment is
 * shown, toggle the progress bar and refresh item, raise error dialogs and open the event edit and
 * detail screens. Results from those screens come back through two activity-result launchers that
 * reload the view model. The app bar listener reports its state to the view model, and sheetState
 * then decides whether the body may scroll.
 */
package com.dallanor.aeolos.ui.calendar

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos2.R
import agenda.AgendaArgs
import agenda.AgendaFragment
import app.ui.base.AppBarStateListener
import app.ui.base.AppBarStateListener.AppBarState
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.ui.base.ShortcutController
import app.ui.base.ShortcutListener
import app.ui.base.MenuConsumer
import app.calendar6.CalendarDisplayType
import app.calendar6.CalendarDay
import calendar.daily.DailyFragment
import app.databinding.CalendarBinding2
import decoration.FolderItemDecoration
import app.account.SimpleDialogFragment
import app.calendar.drawer2.CalendarDrawerController
import app.config.ErrorCode
import calendar.event.MpEventEditParam
import calendar2.CalendarFragment
import host.HostHelper
import app.log.LogWriter
import app.calendar.monthly.MonthHolder
import app.calendar.monthly.MonthlyFragment
import app.picker.month.MonthPickerDialog
import app.common.enums.ShortcutTarget
import app.ui.DrawerNav
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applyRightTransition
import util.finishCompat
import util.replaceFragment
import util.setVisible
import app.calendar4.CalendarParams
import app.calendar4.CalendarViewModel
import calendar.week.WeeklyFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalendarActivity : BaseActivity<CalendarBinding2, CalendarViewModel>(),
    MonthHeaderListener, ShortcutListener {

    companion object {
        private const val TAG = "CalendarActivity"
    }

    /**
     * Koin supplies this instance, and createViewModel hands the same instance to the base class
     * after attaching the activity.
     */
    private val viewModel: CalendarViewModel by viewModel()

    /**
     * Assigned only in onCreateOptionsMenu, so every other use goes through setRefreshEnabled's
     * isInitialized guard.
     */
    private lateinit var toolbarRefresh: MenuItem
    /**
     * Assigned in setupDrawer and used by the folders observer, so it must exist before that
     * observer first delivers a list.
     */
    private lateinit var calendarDrawerList: CalendarDrawerController

    /**
     * Holds the last body fragment set by switchCalendarView, which the result launchers cast to
     * AgendaFragment.
     */
    private var currentFragment: Fragment? = null
    override fun getLayoutId() = R.layout.activity_calendar

    private lateinit var todayMenuItem: MenuItem
    private lateinit var searchMenuItem: MenuItem

    /**
     * Runs on every tap of the today item, before the date is reset, and is never cleared here, so
     * it fires again until replaced.
     */
    private var pendingAction: (() -> Unit)? = null
    fun setPendingAction(action: (() -> Unit)?) {
        pendingAction = action
    }

    /**
     * Keeps a shortcut picked in the drawer until the drawer has closed, then onNavClosed launches
     * it and clears it.
     */
    private val shortcutHolder = ShortcutHolder()

    class ShortcutHolder(var shortcut: ShortcutTarget? = null)

    /**
     * Lazy because it needs the binding's header view, which exists only after the layout is
     * bound; it is first touched by setupAccountCapability or the displayCalendars observer.
     */
    private val shortcutController: ShortcutController by lazy {
        ShortcutController(
            this,
            binding.inCalendarFolderList.headerBinding
        )
    }

    private val appBarOffsetListener =
        object : AppBarStateListener() {

            // The raw expansion progress is used directly as the toolbar icon's rotation.
            override fun onExpansionProgress(progress: Float) {
                // アニメーション中
                binding.inCalendarToolbar.icon.rotation = progress
            }

            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState) {
                viewModel.setAppBarState(state)
            }

        }

    /**
     * When the result is RESULT_OK the view model reloads, and an agenda body also reloads its
     * first month. The safe cast does nothing if the body is not an AgendaFragment, and any other
     * result code changes nothing.
     */
    private val eventEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        LogWriter.info(TAG, -1L, "EventEditLauncher")
        if (result.resultCode == RESULT_OK) {
            viewModel.reload()

            if (viewModel.displayType.value == CalendarDisplayType.AGENDA) {
                (currentFragment as? AgendaFragment)?.loadInitialMonth()
            }
        }
    }

    /**
     * Handles the detail screen's result in the same way as the edit launcher above.
     */
    private val eventDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        LogWriter.info(TAG, -1L, "EventDetailLauncher")
        if (result.resultCode == RESULT_OK) {
            viewModel.reload()

            if (viewModel.displayType.value == CalendarDisplayType.AGENDA) {
                (currentFragment as? AgendaFragment)?.loadInitialMonth()
            }
        }
    }

    /**
     * The toolbar is set up before the drawer because DrawerNav attaches to that toolbar.
     * setupClickListeners expects contentFrame to already hold a child at index 0.
     */
    override fun initViews() {
        setupToolbarAndAppBar()
        setupDrawer()
        showMonthHeader()
        setupClickListeners()
        setupBackPressed()
    }


    override fun createViewModel(): CalendarViewModel {
        val model = viewModel
        model.attach(this)
        return model
    }

    /**
     * The progress bar is hidden first for every code. Secure-mode enforcement shows a dialog with
     * no cancel button whose confirm retries and restarts with logout, a blocked IP restarts with
     * the account details, and any other listed code shows the shared error dialog. Codes outside
     * ErrorCode.allCodes only hide the progress bar.
     */
    private fun handleServerError(errorCode: Int) {
        binding.progressBar.setVisible(false)

        if (errorCode == ErrorCode.ENFORCE_SECURE_MODE) {
            SimpleDialogFragment(
                title = R.string.login_retry_auth_title,
                info = R.string.login_retry_auth_description,
                positiveStr = R.string.comm_confirm_yes,
                isVisibleCancel = false,
                positiveFunc = {
                    viewModel.onRetry()
                    ReAuthHelper.startRestartWithLogout(this, true)
                }
            ).show(supportFragmentManager, "AppRestartForReAuth")
        } else if (errorCode == ErrorCode.NOT_ALLOWED_ACCESS_IP) {
            ReAuthHelper.startRestart(this, viewModel.emailAddress, viewModel.accountName)
        } else if (ErrorCode.allCodes.contains(errorCode)) {
            ReAuthHelper.showErrorDialog(
                this,
                binding.root, errorCode,
                { ReAuthHelper.startRestartWithEmail(this, viewModel.emailAddress, viewModel.accountName, false) }
            )
        }
    }

    /**
     * Callers such as onCalendarTypeChanged pass only isExpand, relying on a default for
     * isAnimate.
     */
    override fun expandedMonthHeader(isExpand: Boolean, isAnimate: Boolean) {
        binding.appBar.setExpanded(isExpand, isAnimate)
    }

    private fun setupClickListeners() {
        // A tap on the body collapses the header with animation; the sheetState observer turns
        // this off whenever the body is not scrollable.
        binding.contentFrame.getChildAt(0).setOnClickListener { view ->
            expandedMonthHeader(false, true)
        }

        // 新規イベント作成
        binding.fab.setOnClickListener {
            // A new event starts and ends at the picked date's millis. The !! throws if pickDate
            // has no value yet.
            CalendarNavigator.openEventEdit(
                this,
                MpEventEditParam(
                    begin = viewModel.pickDate.value!!.second.millis,
                    end = viewModel.pickDate.value!!.second.millis
                ),
                eventEditLauncher
            )
        }
    }

    private fun setupBackPressed() {
        addOnBackPressedHandler {
            finishCompat()
        }
    }

    private fun showMonthHeader() {
        // Each call builds a fresh CalendarFragment sharing this view model, so the header is
        // fully rebuilt at start, on the today action and on range picker requests.
        replaceFragment(
            CalendarFragment.create(
                CalendarFragment.Companion.CalendarFragmentParam(viewModel)
            ), R.id.fl_calendar_month_header
        )
    }

    override fun onBindingReady() {
        // The server host is set before capabilities are bound, and a null account is ignored.
        viewModel.account.observe(this, ObserverAdapter {
            it?.let {
                HostHelper.setHostState(this, it.serverHost)
                setupAccountCapability(it.capability)
            }
        })

        viewModel.calendarType.observe(this, ObserverAdapter { type ->
            type?.let {
                // Each calendar type emitted replaces the body fragment.
                switchCalendarView(CalendarParams(type))
            }
        })

        viewModel.folders.observe(this, ObserverAdapter { list ->
            list?.let {
                // The drawer list is updated before the reload so the folder list is current when
                // events are fetched again.
                calendarDrawerList.updateFolders(it)
                viewModel.reload()
            }
        })

        // The FAB stays hidden while loading.
        viewModel.isLoading.observe(this, ObserverAdapter { it ->
            it?.let { isLoading ->
                setFabVisible(!isLoading)
            }
        })

        // The toolbar's title names the month of the shown dates
        viewModel.dateRange.observe(this, ObserverAdapter { it?.let { range -> binding.inCalendarToolbar.setToolbarModel(range.first) } })

        viewModel.pickDate.observe(this, ObserverAdapter {
            it?.let { pair ->
                val millis = pair.second.millis
                LogWriter.verbose(TAG, -1L, "pickDate: ${pair.second}, millis: $millis")
                // Any new picked date, not only today, triggers the view model's scrollToToday
                // after logging.
                viewModel.scrollToToday()
            }
        })

        // 通信状態を購読
        viewModel.loadingState.observe(this, ObserverAdapter {
            // The refresh item is disabled only while LOADING. SUCCESS and CANCELED hide the
            // progress bar, ERROR goes to handleServerError, and other statuses change nothing.
            it?.let { loadingState ->
                setRefreshEnabled(loadingState.status != MpStatus.LOADING)

                when (loadingState.status) {
                    MpStatus.SUCCESS -> {
                        binding.progressBar.setVisible(false)
                    }

                    MpStatus.CANCELED -> {
                        binding.progressBar.setVisible(false)
                    }

                    MpStatus.ERROR -> {
                        val errorCode = loadingState.errorCode
                        handleServerError(errorCode)
                    }

                    MpStatus.LOADING -> {
                        binding.progressBar.setVisible(true)
                    }

                    else -> {}
                }
            }
        })

        // A second error channel: only ERROR is acted on, and handleServerError also hides the
        // progress bar.
        viewModel.errorState.observe(this, ObserverAdapter {
            it?.let { loadingState ->
                when (loadingState.status) {
                    MpStatus.ERROR -> {
                        val errorCode = loadingState.errorCode
                        handleServerError(errorCode)
                    }
                    else -> {}
                }
            }
        })

        viewModel.sheetState.observe(this, ObserverAdapter {
            // Scrolling needs an app bar that is not collapsed and a display type other than
            // MONTHLY. For example, WEEKLY with EXPANDED gives true, and MONTHLY gives false in
            // any state. The body's tap-to-collapse clickability follows the same flag.
            it?.let { sheetState ->
                val scrollable =
                    sheetState != AppBarState.COLLAPSED && viewModel.displayType.value != CalendarDisplayType.MONTHLY
                binding.contentFrame.setScrollable(scrollable)
                binding.contentFrame.getChildAt(0).isClickable = scrollable
            }
        })

        viewModel.displayCalendars.observe(this, ObserverAdapter {
            it?.let { calendars ->
                shortcutController.updateBadges(calendars)
            }
        })

        viewModel.eventEditRequest.observe(this, EventObserver { param ->
            CalendarNavigator.openEventEdit(this, param, eventEditLauncher)
        })

        viewModel.eventDetailRequest.observe(this, EventObserver { param ->
            CalendarNavigator.openEventDetail(this, param, eventDetailLauncher)
        })

        // A range picker request rebuilds the month header rather than opening a dialog.
        viewModel.rangePickerRequest.observe(this, EventObserver {
            showMonthHeader()
        })
    }

    private fun setupToolbarAndAppBar() {
        setSupportActionBar(binding.inCalendarToolbar.toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        UiHelper.setStatusBarStyle(this)

        // Clearing both outline providers removes their elevation shadows.
        binding.calendarContainer.outlineProvider = null
        binding.appBar.outlineProvider = null
        binding.contentFrame.isNestedScrollingEnabled = true

        // The drag callback stops the user from dragging the app bar by touch, so it moves only
        // through setExpanded or nested scrolling from contentFrame.
        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = AppBarLayout.Behavior().apply {
            setDragCallback(NoDragCallback())
        }
    }

    @SuppressLint("RestrictedApi")
    fun setFabVisible(isVisible: Boolean) {
        binding.fab.setVisible(isVisible)
    }

    private class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
    }

    /**
     * The shortcut is only stored here; it starts from onNavClosed once the drawer has finished
     * closing.
     */
    override fun onShortcutSelected(shortCutType: ShortcutTarget) {
        shortcutHolder.shortcut = shortCutType
        binding.dlCalendar.closeDrawer(GravityCompat.START)
    }

    private fun setupDrawer() {
        binding.inCalendarFolderList.itemList.addItemDecoration(FolderItemDecoration())
        DrawerNav.setupDrawer(
            this,
            binding.dlCalendar,
            binding.inCalendarToolbar.toolbar,
            binding.inCalendarFolderList,
            object : DrawerNav.DrawerAction {
                // The drawer callbacks forward open and enable state to the view model, and
                // closing starts any stored shortcut.
                override fun onNavOpened() {
                    viewModel.onNavOpened()
                }

                override fun onNavReset() {

                }

                override fun setNavEnabled(enabled: Boolean) {
                    viewModel.setNavEnabled(enabled)
                }

                override fun onNavClosed() {
                    shortcutHolder.shortcut?.let {
                        ShortcutController.startShortcut(this@CalendarActivity, it)
                        shortcutHolder.shortcut = null
                    }
                }
            })

        binding.inCalendarFolderList.avatarImage.setOnClickListener {
            SettingsActivity.start(this)
        }

        // Picking a display type tells the view model and closes the drawer. The selected-type
        // lambda reads the current LiveData value, which may be null.
        calendarDrawerList =
            CalendarDrawerController(
                context = this,
                selectDrawerMenu = object : MenuConsumer<CalendarDisplayType> {
                    override fun accept(menu: CalendarDisplayType) {
                        viewModel.changeDisplayType(menu)
                        binding.dlCalendar.closeDrawer(GravityCompat.START)
                    }
                },
                getSelectedDisplayType = {
                    viewModel.displayType.value
                },
                updateCalendarVisible = { visible, calIds ->
                    viewModel.updateCalendarVisibility(visible, calIds)
                })

        calendarDrawerList.attach(binding.inCalendarFolderList.itemList)
    }

    private fun setupAccountCapability(capability: MpAccountCapability) {
        // Every navigation item selection is consumed as handled without further action.
        binding.navigationView.setNavigationItemSelectedListener { true }
        shortcutController.bind(ShortcutTarget.CALENDAR, capability)
    }

    /**
     * Each findItem ends the method early if its item is missing, which also skips the toolbar
     * container tap handler and the app bar listener below, so these steps must stay in this
     * order.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_calendar, menu)

        searchMenuItem = menu.findItem(R.id.tb_search) ?: return true
        searchMenuItem.setOnMenuItemClickListener {
            startActivity(Intent(this, CalendarSearchActivity::class.java))
            applyRightTransition()
            true
        }

        todayMenuItem = menu.findItem(R.id.tb_calendar_today) ?: return true
        todayMenuItem.setOnMenuItemClickListener {
            // The today action runs any pending action, selects a freshly built CalendarDay and
            // rebuilds the header.
            pendingAction?.invoke()

            viewModel.selectDate(CalendarDay())
            showMonthHeader()

            true
        }

        toolbarRefresh = menu.findItem(R.id.tb_refresh) ?: return true
        toolbarRefresh.setOnMenuItemClickListener {
            viewModel.fetchEvents(true)
            true
        }
        // Syncs the refresh item with the current load status, since status changes seen before
        // the menu existed were skipped by the guard.
        setRefreshEnabled(viewModel.loadingState.value?.status != MpStatus.LOADING)

        // In MONTHLY the title opens the month picker; otherwise it toggles the header, expanding
        // when COLLAPSED and collapsing in any other state.
        binding.inCalendarToolbar.container.setOnClickListener {
            if (viewModel.displayType.value == CalendarDisplayType.MONTHLY) {
                showDatePicker()
            } else {
                expandedMonthHeader(
                    viewModel.sheetState.value == AppBarState.COLLAPSED
                )
            }
        }
        binding.appBar.addOnOffsetChangedListener(appBarOffsetListener)

        return true
    }

    private fun showDatePicker() {
        val dialog = MonthPickerDialog()
        dialog.show(supportFragmentManager, MonthPickerDialog::class.java.simpleName)
    }

    private fun setRefreshEnabled(isEnabled: Boolean) {
        if (::toolbarRefresh.isInitialized) {
            toolbarRefresh.isEnabled = isEnabled
        }
    }

    // アジェンダ表示のスクロール状態を月ヘッダーに通知
    private fun scrollStateCallBack() {
        // Notifies only when the header container holds a CalendarFragment; the agenda fragment
        // receives this as a function reference through AgendaArgs.
        val calendarFragment =
            supportFragmentManager.findFragmentById(R.id.fl_calendar_month_header) as? CalendarFragment
        calendarFragment?.onScrollStateChanged()
    }

    private fun switchCalendarView(param: CalendarParams) {
        // The when covers all four display types, and each call creates a new fragment, so
        // switching back rebuilds the view from scratch.
        val fragment = when (param.calendar) {
            CalendarDisplayType.MONTHLY -> MonthlyFragment.newInstance(MonthHolder(CalendarDisplayType.MONTHLY))
            CalendarDisplayType.WEEKLY -> WeeklyFragment.FACTORY()
            CalendarDisplayType.DAILY -> DailyFragment.create()
            CalendarDisplayType.AGENDA -> AgendaFragment.newInstance(AgendaArgs(::scrollStateCallBack))
        }
        replaceFragment(fragment, R.id.fl_calendar)
        currentFragment = fragment
        // Only MONTHLY forces the view model's app bar state to EXPANDED; other types keep
        // whatever state was last reported.
        if (param.calendar == CalendarDisplayType.MONTHLY) {
            viewModel.setAppBarState(AppBarState.EXPANDED)
        }
    }

    fun onCalendarTypeChanged(cal: CalendarDisplayType) {
        val isMonthlyView = cal == CalendarDisplayType.MONTHLY
        // Monthly expands the header and hides the toolbar icon. Every type disables body
        // scrolling until the sheetState observer enables it again.
        expandedMonthHeader(isMonthlyView)

        binding.inCalendarToolbar.icon.setVisible(!isMonthlyView)
        binding.contentFrame.setScrollable(false)

    }

    override fun onResume() {
        super.onResume()
        // refreshTheme is skipped whenever isRefreshing is anything other than false.
        if (viewModel.isRefreshing == false) {
            viewModel.refreshTheme()
        }
    }

    fun updateHeaderLayout(displayType: CalendarDisplayType) {
        // MONTHLY clears all flags, so the content layout stays put. Other types let it scroll
        // away, come back on any downward scroll and snap fully open or shut. The params are
        // reassigned so the change takes effect.
        val params = binding.contentLayout.layoutParams as AppBarLayout.LayoutParams
        if (displayType == CalendarDisplayType.MONTHLY) {
            params.scrollFlags = 0
        } else {
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
        binding.contentLayout.layoutParams = params
    }

    /**
     * Refreshes the month header, if present, and then resets weekly or daily bodies through
     * scrollToToday.
     */
    override fun refreshEvents() {
        val calendarFragment =
            supportFragmentManager.findFragmentById(R.id.fl_calendar_month_header) as? CalendarFragment
        calendarFragment?.refresh()
        scrollToToday()
    }

    override fun scrollToToday() {
        // Reads the body from the fragment manager rather than the currentFragment field. A weekly
        // or daily body is replaced by a new one of the same kind, while monthly and agenda bodies
        // are left untouched.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fl_calendar)

        if (currentFragment is WeeklyFragment) {
            switchCalendarView(CalendarParams(CalendarDisplayType.WEEKLY))
        } else if (currentFragment is DailyFragment) {
            switchCalendarView(CalendarParams(CalendarDisplayType.DAILY))
        }
    }

}
