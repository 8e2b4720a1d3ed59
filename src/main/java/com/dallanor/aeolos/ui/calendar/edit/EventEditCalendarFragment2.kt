/*
 * Shows an endlessly pageable month calendar whose visible month follows currentStart of a
 * RecurrenceViewModel shared with the parent fragment. The arrow buttons and user swipes both
 * change that value by one month. An observer of that value moves the pager to the matching page,
 * so the view model alone decides the shown month. The isProgrammaticScroll flag tells
 * observer-driven page changes apart from user swipes, so neither feeds back into the other. All
 * wiring happens in onParamChanged, and the observer is attached only after the pager has a
 * non-zero height.
 */
package com.dallanor.aeolos.ui.calendar.edit

import app.calendar.drawer.DayLabelAdapter
import android.view.ViewTreeObserver
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseFragment
import com.dallanor.aeolos2.R
import app.databinding.ImageListBinding2
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import calendar.recurrence.EventRecurrenceDialog
import calendar.recurrence.RecurrenceViewModel

class EventEditCalendarFragment2 : BaseFragment<ImageListBinding2, EventRecurrenceDialog.Param>() {
    companion object EventEditCalendarFragmentCompanion {
        fun newInstance(param: EventRecurrenceDialog.Param): EventEditCalendarFragment2 {
            val fragment = EventEditCalendarFragment2()
            fragment.setParam(param)
            return fragment
        }
    }

    /**
     * True only while the observer is setting the pager position, so onPageSelected ignores that
     * selection.
     */
    private var isProgrammaticScroll = false

    /**
     * Scoped to the parent fragment, so sibling fragments get the same instance; begin, end and
     * rRule are used only when that store has no instance yet.
     */
    private val calendarViewModel: RecurrenceViewModel by viewModel(
        owner = { ViewModelOwner.from(requireParentFragment()) }
    ) { parametersOf(getParam()?.begin, getParam()?.end, getParam()?.rRule) }

    /**
     * Lazy, so the initial month is read from currentStart on first use; without a param a default
     * Param is passed.
     */
    private val pagerAdapter by lazy {
        MonthPagerAdapter(
            this,
            getCurrentMonthMillis(),
            EditMode.StartMode,
            Event.EventSecondary,
            getParam() ?: EventRecurrenceDialog.Param()
        )
    }

    /** Start of the month the pager shows, from the view model's current start. */
    private fun getCurrentMonthMillis(): Long = calendarViewModel.currentStart.value.millis

    private fun bindClicks() {
        binding.leftImage.setOnClickListener { calendarViewModel.shiftCurrentStart(-1) }
        binding.rightImage.setOnClickListener { calendarViewModel.shiftCurrentStart(1) }
    }

    private fun observeCurrentMonth() {
        calendarViewModel.currentStart.distinctUntilChanged().observe(viewLifecycleOwner) {
            // The flag wraps the call so the page selection it triggers is not turned back into
            // another month shift.
            isProgrammaticScroll = true
            binding.viewPager.setCurrentItem(pagerAdapter.getPositionForDate(it))
            isProgrammaticScroll = false
        }
    }

    // Starts observing only once the pager has been laid out with a real height.
    private fun addLayoutListener() {
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.viewPager.height != 0) {
                    observeCurrentMonth()
                    // Removed after the first pass with a real height, so the observer is attached
                    // only once.
                    binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun setupHeaderAdapter() = with(binding.recyclerView) {
        adapter = DayLabelAdapter()
    }

    private fun setupPager() = with(binding.viewPager) {
        adapter = pagerAdapter
        offscreenPageLimit = 1
        // The middle position is where the adapter puts its initial month, so the user can page
        // both ways; it is set without animation.
        setCurrentItem(Int.MAX_VALUE / 2, false)
    }

    private fun registerPageCallback() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var lastPosition = binding.viewPager.currentItem
            override fun onPageSelected(position: Int) {
                if (!isProgrammaticScroll) {
                    // Each user selection moves currentStart by one month toward the new page,
                    // e.g. going from page 1073741823 to 1073741824 gives +1.
                    val direction = if (lastPosition < position) 1 else -1
                    calendarViewModel.shiftCurrentStart(direction)
                }
                lastPosition = position
            }
        })
    }

    override fun onParamChanged(param: EventRecurrenceDialog.Param) {
        setupHeaderAdapter()
        setupPager()
        bindClicks()
        addLayoutListener()
        registerPageCallback()
    }

    override fun getLayoutId(): Int = R.layout.fragment_event_edit_calendar

    override fun initViews() {}
}
