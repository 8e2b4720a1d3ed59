/*
 * Shows a swipeable month calendar for picking an event's start or end date, with the mode taken
 * from the fragment parameter. onParamChanged wires everything in a fixed order: header, pager,
 * arrow buttons, a one-time layout wait that starts observing the selected date, then the page
 * callback. Arrows and swipes only shift the month in the shared EventEditViewModel, and the pager
 * follows that ViewModel's LiveData. The syncing flag keeps those followed page moves from
 * shifting the month again.
 */
package com.dallanor.aeolos.ui.calendar.edit

import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager2.widget.ViewPager2
import app.calendar.drawer.DayLabelAdapter
import app.databinding.ImageListBinding2
import app.ui.base.BaseFragment
import calendar.event.EventEditViewModel
import com.dallanor.aeolos2.R
import org.joda.time.DateTime

/**
 * EventEditCalendarFragment
 *
 * 이벤트 시작일/종료일 선택을 위한 월별 달력 Fragment
 *
 * - ViewPager2의 중앙 위치에서 시작해 좌/우로 넘기는 월별 달력
 * - 이전/다음 버튼 클릭, 좌/우 페이지 이동 시 ViewModel의 월을 이동
 */
class EventEditCalendarFragment : BaseFragment<ImageListBinding2, EditMode>() {

    // 좌,우 버튼클릭 등으로 날짜 변경시 페이지 변경 상태 관리
    private var syncing = false

    // 선택 날짜 변화(LiveData)를 감지하기 위해 Activity 범위의 ViewModel 연결
    private val viewModel: EventEditViewModel by activityViewModels()

    /**
     * Built lazily on first use in setupPager, so selectedMillis reads the ViewModel's date at
     * that moment; a missing parameter falls back to StartMode here.
     */
    private val pagerAdapter: MonthPagerAdapter by lazy {
        MonthPagerAdapter(
            fm = this,
            startTime = selectedMillis,
            mode = getParam() ?: EditMode.StartMode,
            fragmentMode = Event.EventPrimary
        )
    }

    override fun initViews() { }

    /**
     * setupPager must run before setupPageListener: its jump to the middle page happens before the
     * callback exists, so it shifts no month, and lastPosition starts from that page.
     */
    override fun onParamChanged(param: EditMode) {
        // 1. 달력 상단 헤더 어댑터 설정
        setupHeaderAdapter()
        // 2. 월별 페이지를 보여줄 ViewPager2 설정
        setupPager()
        // 3. 이전/다음 달 이동 버튼 클릭 리스너 설정
        bindClickListeners(param)
        // 4. ViewPager 높이 확보 후 LiveData의 선택된 날짜로 페이지 동기화
        waitForLayoutThenScroll(param)
        // 5. 좌/우 스크롤 시 ViewModel의 월을 이동시키는 리스너
        setupPageListener(param)
    }

    override fun getLayoutId(): Int = R.layout.fragment_event_edit_calendar

    /**
     * The mode is captured here, so each arrow shifts only this fragment's month, by one.
     */
    private fun bindClickListeners(mode: EditMode) {
        binding.leftImage.setOnClickListener {
            if (mode == EditMode.StartMode) {
                viewModel.shiftStartMonth(-1)
            } else {
                viewModel.shiftEndMonth(-1)
            }
        }
        binding.rightImage.setOnClickListener {
            if (mode == EditMode.StartMode) {
                viewModel.shiftStartMonth(+1)
            } else {
                viewModel.shiftEndMonth(+1)
            }
        }
    }

    private fun observeSelectedDate(mode: EditMode) {
        viewModel.run {
            val dateLiveData = when (mode) {
                EditMode.StartMode -> getStartCurrentItem()
                EditMode.EndMode -> getEndCurrentItem()
            }
            val current = dateLiveData.distinctUntilChanged()

            // Only distinct dates arrive; syncing stays true around setCurrentItem so
            // onPageSelected from this move is not taken as a swipe.
            current.observe(viewLifecycleOwner) { time ->
                syncing = true
                binding.viewPager.setCurrentItem(
                    pagerAdapter.getPositionForDate(time),
                )
                syncing = false
            }
        }
    }

    /**
     * Observing waits for the first layout with a non-zero pager height, then the listener removes
     * itself so the observer is added once.
     */
    private fun waitForLayoutThenScroll(mode: EditMode) {
        binding.viewPager.run {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (height != 0) {
                        observeSelectedDate(mode)
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    private fun setupHeaderAdapter() {
        binding.recyclerView.adapter = DayLabelAdapter()
    }

    private fun setupPager() {
        // The start page Integer.MAX_VALUE / 2 (1073741823) leaves about a billion pages each way;
        // false jumps there without animation.
        binding.viewPager.run {
            adapter = pagerAdapter
            offscreenPageLimit = 1
            // 초기값은 중앙 위치 (무한 스크롤 효과)
            setCurrentItem(Integer.MAX_VALUE / 2, false)
        }
    }

    private fun setupPageListener(mode: EditMode) {
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            private var lastPosition = binding.viewPager.currentItem

            // Only the sign of the move counts: 1073741823 to 1073741824 gives +1, back gives -1.
            // lastPosition updates even while syncing, so the next swipe compares against the
            // observer's page.
            override fun onPageSelected(position: Int) {
                if (!syncing) {
                    val scrollRight = lastPosition < position
                    val direction = if (scrollRight) +1 else -1
                    if (mode == EditMode.StartMode) {
                        viewModel.shiftStartMonth(direction)
                    } else if (mode == EditMode.EndMode) {
                        viewModel.shiftEndMonth(direction)
                    }
                }
                lastPosition = position
            }
        })
    }

    /**
     * Yields 0L when no mode parameter is set.
     */
    private val selectedMillis: Long
        get() = when (getParam()) {
            EditMode.StartMode -> {
                (viewModel.getStartCurrentItem().value as DateTime).millis
            }
            EditMode.EndMode -> {
                (viewModel.getEndCurrentItem().value as DateTime).millis
            }
            else -> {
                0L
            }
        }

    companion object Factory {
        fun newInstance(mode: EditMode): EventEditCalendarFragment {
            val fragment = EventEditCalendarFragment()
            fragment.setParam(mode)
            return fragment
        }
    }

}
