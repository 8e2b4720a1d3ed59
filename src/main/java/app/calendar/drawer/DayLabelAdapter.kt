/*
 * Supplies seven weekday header labels whose order follows CalendarHelper.firstDayOfWeek. Each
 * row's position goes through computeDayLabel to a day number, which DateFormatter turns into a
 * name.
 */
package app.calendar.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.calendar6.CalendarHelper
import app.calendar6.Weekday
import app.databinding.TextBinding
import app.util.DateFormatter
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos2.R

class DayLabelAdapter  : RecyclerView.Adapter<DayLabelAdapter.DayLabelViewHolder>(){

    inner class DayLabelViewHolder(private val binding: TextBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bindDayLabel(position: Int) {
            binding.text.text = computeDayLabel(position)
        }
    }

    private fun computeDayLabel(index: Int): String {
        // 주의 시작 요일 설정에 맞춰 position을 요일 번호로 변환
        var realIndex = index;
        // Examples: with SUNDAY first, positions 0..6 become 1..7. With MONDAY first, 0 becomes 2,
        // 5 becomes 7 and 6 wraps to 1. With SATURDAY first, only 0 changes, to 7. Any other first
        // weekday passes the position through unchanged as 0..6.
        when (CalendarHelper.firstDayOfWeek) {
            Weekday.SUNDAY -> realIndex++
            Weekday.MONDAY -> {
                realIndex = if (index == 6) 1 else index + 2
            }
            Weekday.SATURDAY -> {
                if (index == 0) realIndex = 7
            }
        }

        return DateFormatter.dayOfWeekName(
            AeolosBase.holder.appContext, realIndex
        )
    }

    override fun onBindViewHolder(holder: DayLabelViewHolder, position: Int) {
        holder.bindDayLabel(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayLabelViewHolder {
        val binding: TextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_day, parent, false
        )

        return DayLabelViewHolder(binding)
    }
    /**
     * Fixed at seven, one label per weekday, whatever the setting.
     */
    override fun getItemCount(): Int { return 7 }
}
