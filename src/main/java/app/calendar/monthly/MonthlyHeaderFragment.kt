/*
 * Shows the month given by the creation arguments as a grid, highlighting the shared view model's
 * selected date range and marking events from a window around that month. newInstance stores the
 * arguments. onCreateView inflates the binding and, when arguments exist, copies the date and
 * callbacks, then calls initRange to set the window, bind the grid and start observing. Tapping a
 * day writes its start time back to the shared view model. The initialized callback can run after
 * the first layout, and the destroyed callback runs when the view is torn down.
 */
package app.calendar.monthly

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import app.calendar6.DateRange
import app.calendar4.CalendarViewModel
import app.databinding.CalendarBinding
import app.log.LogWriter
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MonthlyHeaderFragment : Fragment() {

    private val viewModel: CalendarViewModel by sharedViewModel()

    private lateinit var binding: CalendarBinding
    private lateinit var range: DateRange

    private var args: MonthCallbacks? = null
    private var completionCallback: (() -> Unit)? = null
    private var resultCallback: ((dateMillis: Long) -> Unit)? = null
    private var dateMillis: Long = 0

    companion object {
        fun newInstance(param: MonthCallbacks): MonthlyHeaderFragment {
            val fragment = MonthlyHeaderFragment()
            fragment.args = param
            return fragment
        }
    }


    /**
     * The window runs from calendarDay.previousMonth to the day two months after dateMillis, so a
     * date in March ends on the same day in May. It must be assigned before observeData, because
     * the event filter there reads it.
     */
    private fun initRange() {
        val calendarDay = CalendarDay(this.dateMillis)
        val startDate = calendarDay.previousMonth
        val endDate = CalendarDay(calendarDay.dateTime.plusMonths(2))
        this.range = startDate..endDate

        bindCalendar()
        observeData()

    }

    private fun observeData() {
        viewModel.dateRange.observe(viewLifecycleOwner) {
            it ?: return@observe
            binding.calendarView.highlightRange(it)
        }

        viewModel.calendars.observe(viewLifecycleOwner) {
            it ?: return@observe

            LogWriter.debug("MonthlyHeaderFragment", -1L, "event size: ${it.size}")
            // Keeps only events that overlap the half-open window, so an event ending exactly at
            // range.start or beginning exactly at endExclusive is dropped.
            val data = it.filter { event ->
                event.effectiveEnd > range.start.millis && event.effectiveBegin < range.endExclusive.millis
            }
            val events = CalendarHelper.groupEventsByDay(data)
            binding.calendarView.setEvents(events)
        }
    }


    private fun bindCalendar() {

        // 시작일/종료일 설정
        // - 하이라이팅을 위해서 함께 넘겨준다.
        binding.calendarView.setDays(
            firstDayOfMonth = CalendarDay(dateMillis),
            days = CalendarHelper.buildMonthGrid(DateTime(dateMillis), true),
            pickDate = viewModel.dateRange
        )

        binding.calendarView.setClickListener { day ->
            viewModel.setStartMillis(day.millis)
        }


        // The listener removes itself after the first layout pass, so it runs once. The completion
        // callback fires only when the selected range's second date falls in this fragment's
        // month, and it is then cleared so it can never fire twice.
        binding.calendarView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 해당 월 하이라이트 처리 작업 완료 후 callback 호출
                if (CalendarHelper.isSameMonth(
                        CalendarDay(dateMillis),
                        viewModel.dateRange.value!!.second
                    )
                ) {
                    completionCallback?.invoke()
                    completionCallback = null
                }
                binding.calendarView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_monthly_header,
            container,
            false
        )

        // Only newInstance sets args, so without it no range, callbacks or observers are set up
        // and the grid stays unbound.
        args?.let {
            this.dateMillis = it.timeInMillis
            this.completionCallback = it.initializedCallback
            this.resultCallback = it.destroyedCallBack
            initRange()
        }

        return binding.root
    }

    override fun onDestroyView() {
        resultCallback?.invoke(args?.timeInMillis ?: -1)
        super.onDestroyView()
    }

    /**
     * Returns 0 until the binding exists, and after that the calendar view's last measured height.
     */
    val calendarHeight: Int
        get() = if (::binding.isInitialized) binding.calendarView.measuredHeight
        else 0

}
