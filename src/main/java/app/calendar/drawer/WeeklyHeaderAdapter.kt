/*
 * Shows a week of date cells, each with its weekday name and day of month. A cell's colors depend
 * first on the date selected in the view model and then on whether the date is today. Tapping a
 * cell sends its millis to the view model through setStartMillis.
 */
package app.calendar.drawer

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.databinding.DateHeaderBinding
import app.ui.base.BindingViewHolder
import app.util.DateFormatter
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos2.R

/**
 * Only the first seven entries of list are shown, so it must hold at least seven.
 */
class WeeklyHeaderAdapter(
    private val list: List<CalendarDay>,
    private val calendarVm: CalendarViewModel,
) :
    RecyclerView.Adapter<WeeklyHeaderAdapter.WeeklyHeaderViewHolder>() {

    inner class WeeklyHeaderViewHolder(parent: ViewGroup) :
        BindingViewHolder<CalendarDay, DateHeaderBinding>(parent, R.layout.item_day_of_week) {
        override fun bindData(data: CalendarDay) = with(binding) {
            val visibleActivity = AeolosBase.holder
            // 한주 리스트의 날짜 index 에 해당하는 요일
            dayOfWeekText.text =
                DateFormatter.dayOfWeekName(visibleActivity.appContext, data.dayOfWeek)

            // 한주 리스트의 날짜
            dateText.text = data.dateTime.dayOfMonth.toString()

            // vm에 현재 선택되어 있는 날짜
            val (currentDay) = calendarVm.dateRange.value!!

            // The selection is read at bind time and compared by exact millis, so a change shows
            // only after rows are rebound. When today is selected, it gets the selected style.
            if (currentDay.millis == data.millis) { // 선택된 날짜면
                // 선택된 날짜에 주황색 배경
                dayBackground.backgroundTintList = ColorStateList.valueOf(
                    visibleActivity.appContext.resources.getColor(
                        R.color.orange_h21,
                        null
                    )
                )
                dateText.setTextColor(visibleActivity.appContext.getColor(R.color.material_white))
            } else if (data.isToday) { // 오늘이면
                // 오늘 날짜에 주황색(h35) 배경
                dayBackground.backgroundTintList = ColorStateList.valueOf(
                    visibleActivity.appContext.resources.getColor(
                        R.color.orange_h35,
                        null
                    )
                )
                dateText.setTextColor(
                    visibleActivity.appContext.getColor(
                        R.color.chocolate_700
                    )
                )
            } else {
                // The white background and chocolate text are set explicitly because holders are
                // recycled; without this, a cell would keep the tint of a date it showed before.
                dayBackground.backgroundTintList = ColorStateList.valueOf(
                    visibleActivity.appContext.resources.getColor(
                        R.color.material_white,
                        null
                    )
                )
                dateText.setTextColor(
                    visibleActivity.appContext.getColor(
                        R.color.chocolate_700
                    )
                )
            }

            dayBackground.run {
                setOnClickListener {
                    // Only updates the view model; this adapter does not rebind itself here.
                    calendarVm.setStartMillis(data.millis)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeeklyHeaderViewHolder {
        return WeeklyHeaderViewHolder(parent)
    }

    // view holder 와 데이터 연결
    override fun onBindViewHolder(holderWeeklyHeader: WeeklyHeaderViewHolder, position: Int) {
        // position(holder의 위치값) 에 따른 리스트 값
        val data = list[position]
        holderWeeklyHeader.bindData(data)
    }

    // item 개수
    override fun getItemCount(): Int {
        // Fixed at seven regardless of the list size.
        return 7
    }
}
