package app.calendar.drawer

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import agenda.BodyContent
import app.databinding.IncludedItemBinding
import app.util.DimenUtils
import app.util.setVisible
import app.calendar6.CalendarHelper
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import strikethrough.StrikeThroughDecorator

/**
 * The list is fixed at construction. Nothing here replaces it or sends change notifications.
 */
class MonthTodoAdapter(private val list: List<BodyContent> = emptyList()) :
    RecyclerView.Adapter<MonthTodoAdapter.MonthTodoViewHolder>() {

    interface OnTodoClickListener {
        fun onItemClick(item: BodyContent)
    }

    var itemClickListener: OnTodoClickListener? = null

    override fun onBindViewHolder(holder: MonthTodoViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthTodoViewHolder {
        val binding: IncludedItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_month_todo, parent, false
            )
        return MonthTodoViewHolder(binding)
    }

    fun setItemClickListener(itemClickListener: OnTodoClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MonthTodoViewHolder(private val binding: IncludedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: BodyContent) {
            bindTexts(data)
            applyColorTint(data)
            applyStrikeThrough(data.isCompleted)
            // The listener is read at click time, so one set after binding still applies. With no
            // listener set, a click does nothing.
            binding.includedLayout.centerLayout.setOnClickListener {
                itemClickListener?.onItemClick(data)
            }
        }

        private fun applyStrikeThrough(completed: Boolean) {
            // Completed items use cool_gray_600, the same color as the strike line.
            val colorCode: Int =
                if (completed) R.color.cool_gray_600 else R.color.chocolate_700
            binding.includedLayout.strikeText.setTextColor(
                binding.root.context.getColor(
                    colorCode
                )
            )
            // A new decorator is built on every bind, so a recycled row follows the current item's
            // completed flag.
            StrikeThroughDecorator(binding.includedLayout.strikeText).apply {
                setStrokeWidth(DimenUtils.dpToPx(1).toFloat())
                setDuration(0L)
                setColor(binding.root.context.getColor(R.color.cool_gray_600))
            }.let { strike ->
                // 뷰가 그려진 뒤에 취소선을 적용하도록 메인 스레드에 post
                Handler(Looper.getMainLooper()).post {
                    if (completed) {
                        strike.start()
                    } else {
                        // The else branch lets a recycled row that showed a completed item be
                        // reset for an incomplete one.
                        strike.reset()
                    }
                }
            }
        }

        private fun applyColorTint(data: BodyContent) {
            val color = data.color
            binding.includedLayout.separator.backgroundTintList = ColorStateList.valueOf(color)
        }

        private fun bindTexts(data: BodyContent) {
            binding.includedLayout.apply {
                strikeText.text = data.title
                valueText.text =
                    CalendarHelper.formatEventTime(
                        DateTime(data.begin),
                        DateTime(data.end),
                        data.date,
                        data.allDay
                    )
                // badgeText formats the same range with allDay forced to false, while valueText
                // uses data.allDay.
                badgeText.text =
                    CalendarHelper.formatEventTime(DateTime(data.begin), DateTime(data.end), data.date, false)
                subtitleText.text = data.location
                leftIcon.run {
                    // The location and note icons show only for non-empty text, so an empty string
                    // hides them.
                    setVisible(data.location.isNotEmpty())
                }
                rightIcon.run {
                    setVisible(data.description.isNotEmpty())
                }
                noteText.text = data.description
                titleText.text = data.calDisplayName
            }

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
