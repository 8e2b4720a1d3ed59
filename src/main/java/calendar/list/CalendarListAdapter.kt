/*
 * Feeds a RecyclerView with a mixed list of BodyItem entries (event rows, a no-result placeholder,
 * and date-header or next-button rows), choosing a view type per entry and a holder per type.
 * Callers replace the list with setItems or extend it at either end with addItems or prependItems,
 * which first drop the placeholder once events exist on either side. Event holders compare each
 * row with the one before it to decide dividers and year titles, highlight the keyword in texts,
 * and report clicks through ItemClickListener. As SectionDecoration's callback it passes the
 * topmost visible event's date to updateHeaderUI, while next-button rows remove themselves from
 * items before asking the listener to load more.
 */
package calendar.list

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import app.databinding.CalendarListBodyBinding
import app.databinding.CalendarNoResultBinding
import app.databinding.ItemCalendarNextButtonBinding
import app.databinding.NoResultAgendaBinding
import app.ui.UiHelper
import app.util.DateFormatter
import app.util.DimenUtils
import app.util.setVisible
import app.util.setVisibleAll
import app.util.splitByDelimiter
import calendar.search.CalendarSearchFragment
import com.dallanor.aeolos.AeolosBase
import agenda.BodyContent
import agenda.BodyItem
import agenda.DateHeader
import agenda.Placeholder
import agenda.SearchNextButtonContent
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import strikethrough.StrikeThroughDecorator

class CalendarListAdapter(
    private val fragment: Fragment,
    private val mode: ListMode,
    private val updateHeaderUI: (title: String, isVisible: Boolean, isToday: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionDecoration.SectionCallback {
    /**
     * Codes returned by getItemViewType; any value other than 0, 2 or 3 falls to the next-button
     * holder in onCreateViewHolder.
     */
    companion object {
        const val TYPE_BODY = 0
        const val TYPE_BASIC_NO_RESULT = 2
        const val TYPE_SEARCH_NO_RESULT = 3
        const val TYPE_SEARCH_NEXT = 4
    }

    enum class ListMode { BASIC, SEARCH }

    /**
     * Kept from the last bind so refreshNoResult can rewrite the range text without a rebind; it
     * stays unset until a search placeholder row has been bound.
     */
    private lateinit var noResultForSearchViewHolder: NoResultViewHolder

    private var itemClickListener: ItemClickListener? = null
    /**
     * Shared with the inner holders, and SearchNextViewHolder removes entries from it directly.
     * After setItems it is the caller's own list, so later add, prepend and remove calls mutate
     * that list.
     */
    private var items: MutableList<BodyItem> = mutableListOf()

    /**
     * Space-separated terms highlighted in title, location and calendar name; descriptions are
     * highlighted with the whole string.
     */
    private var keyword: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BASIC_NO_RESULT -> {
                BasicViewHolder(NoResultAgendaBinding.inflate(inflater, parent, false))
            }

            TYPE_BODY -> {
                BodyViewHolder(CalendarListBodyBinding.inflate(inflater, parent, false))
            }

            TYPE_SEARCH_NO_RESULT -> {
                NoResultViewHolder(CalendarNoResultBinding.inflate(inflater, parent, false))
            }

            else -> {
                // Reached for TYPE_SEARCH_NEXT and for any other unknown type.
                SearchNextViewHolder(ItemCalendarNextButtonBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // At position 0 the previous item passed is the item itself, so date comparisons see equal
        // dates; bindDate still shows the divider and year there through its own position-0 check.
        when (holder) {
            is BodyViewHolder -> holder.bind(
                items[position] as BodyContent,
                items[if (position == 0) 0 else position - 1]
            )

            is NoResultViewHolder -> {
                // Remembered so refreshNoResult can later update this same row's text.
                noResultForSearchViewHolder = holder
                // The range comes from the search fragment's view model; under any other host
                // fragment the row keeps its inflated text.
                if (fragment is CalendarSearchFragment) {
                    holder.showNoResult(
                        DateFormatter.format(CalendarDay(fragment.viewModel.rangeStart).dateTime, 5),
                        DateFormatter.format(CalendarDay(fragment.viewModel.rangeEnd).dateTime, 5)
                    )
                }
            }

            is SearchNextViewHolder -> {
                val item = items[position]
                // A DateHeader is wrapped into a SearchNextButtonContent with the same date, so
                // one holder serves both kinds.
                holder.bind(if (item is DateHeader) SearchNextButtonContent(item.date) else item as SearchNextButtonContent)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Placeholder maps by mode: agenda empty view in BASIC, range-aware empty view in SEARCH.
        return when (val item = items[position]) {
            is BodyContent -> TYPE_BODY
            is Placeholder -> when (mode) {
                ListMode.BASIC -> TYPE_BASIC_NO_RESULT
                ListMode.SEARCH -> TYPE_SEARCH_NO_RESULT
            }

            // A boundary date header is shown as the button that loads the next block
            is SearchNextButtonContent, is DateHeader -> TYPE_SEARCH_NEXT
        }
    }

    // Drops the placeholder from either list once the other side holds events.
    private fun updateNextButton(newItems: MutableList<BodyItem>) {
        val newBodyCount = newItems.count { it is BodyContent }
        if (newBodyCount > 0) {
            items.find { it is Placeholder }
                ?.let { items.remove(it) }
        }

        val currentContentCount = items.count { it is BodyContent }
        if (currentContentCount > 0) {
            newItems.find { it is Placeholder }
                ?.let { newItems.remove(it) }
        }
    }

    /**
     * Appends after pruning; no notify call is issued here.
     */
    fun addItems(newItems: MutableList<BodyItem>) {
        updateNextButton(newItems)
        items.addAll(newItems)
    }

    fun prependItems(newItems: MutableList<BodyItem>) {
        updateNextButton(newItems)
        // Inserting at 0 keeps newItems in their own order ahead of the existing rows.
        items.addAll(0, newItems)
    }

    /**
     * Membership is tested by equality with Placeholder.
     */
    fun containsSearchNext() = items.contains(Placeholder)

    fun refreshNoResult() {
        // The isInitialized check avoids reading the lateinit holder before any search placeholder
        // was bound.
        if (this::noResultForSearchViewHolder.isInitialized && fragment is CalendarSearchFragment) {
            noResultForSearchViewHolder.showNoResult(
                DateFormatter.format(CalendarDay(fragment.viewModel.rangeStart).dateTime, 5),
                DateFormatter.format(CalendarDay(fragment.viewModel.rangeEnd).dateTime, 5)
            )
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    fun setItems(data: MutableList<BodyItem>) {
        // Adopts the caller's list without copying, then redraws every row.
        items = data
        notifyDataSetChanged()
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    inner class BodyViewHolder(private val binding: CalendarListBodyBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * executePendingBindings flushes pending data-binding work before bindDate; the row root
         * is tagged with the event date's millis.
         */
        fun bind(item: BodyContent, prevItem: BodyItem) = binding.run {
            bindTexts(item)
            setTintColor(item.color)
            bindTitle(item)
            // In SEARCH mode past events are dimmed too; in BASIC mode only completion dims.
            updateStrike(item.isCompleted, if (mode == ListMode.SEARCH) item.date.isPast else false)
            strikeItem.centerLayout.setOnClickListener { itemClickListener?.onItemClick(item) }

            executePendingBindings()
            bindDate(item, prevItem)

            root.setTag(item.date.millis)
        }

        private fun CalendarListBodyBinding.updateStrike(isDone: Boolean, isPast: Boolean) {
            // Done or dimmed-past rows use 0.7 opacity on all three texts, others 1.0.
            val alpha = if (isDone || isPast) 0.7f else 1.0f
            strikeItem.strikeText.alpha = alpha
            strikeItem.valueText.alpha = alpha
            strikeItem.subtitleText.alpha = alpha
            val decorator = StrikeThroughDecorator(strikeItem.strikeText).apply {
                setStrokeWidth(DimenUtils.dpToPx(1).toFloat())
                setDuration(0L)
                setColor(root.context.getColor(R.color.cool_gray_600))
            }

            // The start or reset is posted to the main looper so it runs after the current bind;
            // reset matters because a reused holder may still show a previous row's strike line.
            Handler(Looper.getMainLooper()).post {
                if (isDone) decorator.start() else decorator.reset()
            }
        }

        private fun CalendarListBodyBinding.bindDate(item: BodyContent, prevItem: BodyItem) {
            // Divider shows at the top, after a header or next-button row, or when the date
            // differs from the previous event; two events on the same date leave the second
            // without one.
            listOf(strikeItem.divider).setVisibleAll((prevItem is SearchNextButtonContent || prevItem is DateHeader) || bindingAdapterPosition == 0 || (prevItem is BodyContent && item.date != prevItem.date))

            // Same lead-in cases, but the year title needs only a different year, so a new day
            // within the same year shows no title.
            if ((prevItem is SearchNextButtonContent || prevItem is DateHeader) || bindingAdapterPosition == 0 || (prevItem is BodyContent && item.date.year != prevItem.date.year)) {
                titleText.setVisible(true)
                titleText.text = item.date.year.toString()
            } else {
                titleText.setVisible(false)
            }
            if (item.description.isNotBlank()) {
                strikeItem.rightLayout.setVisible(true)
                // The description highlights the whole keyword string, unlike bindTexts, which
                // highlights each term.
                val description = UiHelper.highlightKeyword(AeolosBase.appContext, keyword, item.description)
                UiHelper.setEllipsizedText(strikeItem.noteText, keyword, description)
            } else {
                strikeItem.rightLayout.setVisible(false)
            }
        }

        private fun CalendarListBodyBinding.setTintColor(color: Int) {
            strikeItem.separator.backgroundTintList = ColorStateList.valueOf(color)
        }

        private fun CalendarListBodyBinding.bindTitle(source: BodyContent) {
            val date = source.date
            // Today's date is set in the 700 weight, every other date in 300.
            subtitleText.text = DateFormatter.format(date.dateTime, 6)
            subtitleText.setTextAppearance(if (date.isToday) R.style.FontWeight700 else R.style.FontWeight300)
        }

        private fun CalendarListBodyBinding.bindTexts(source: BodyContent) {
            var title: CharSequence = source.title
            var subtitle: CharSequence = source.location
            var badgeText: CharSequence = source.calDisplayName

            // Each term rewraps the already highlighted text, so highlights from all terms
            // accumulate; keyword "team sync" marks both words.
            keyword.splitByDelimiter(" ")
                .forEach {
                    title = UiHelper.highlightKeyword(AeolosBase.appContext, it, title)
                    subtitle = UiHelper.highlightKeyword(AeolosBase.appContext, it, subtitle)
                    badgeText = UiHelper.highlightKeyword(AeolosBase.appContext, it, badgeText)
                }

            with(strikeItem) {
                strikeText.text = title
                subtitleText.text = subtitle
                // A blank location hides both the subtitle and its icon.
                listOf(subtitleText, leftIcon).setVisibleAll(source.location.isNotBlank())
                titleText.text = badgeText
                // badgeText shows the time formatted with allDay forced false, while valueText
                // passes the event's real allDay flag; titleText above receives the calendar name.
                this.badgeText.text = CalendarHelper.formatEventTime(DateTime(source.begin), DateTime(source.end), source.date, false)
                valueText.text = CalendarHelper.formatEventTime(DateTime(source.begin), DateTime(source.end), source.date, source.allDay)
            }
        }
    }

    /**
     * A row at adapter position 0 acts as the top button for earlier days, any other position as
     * the bottom button for later days.
     */
    inner class SearchNextViewHolder(private val binding: ItemCalendarNextButtonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SearchNextButtonContent) {
            // The click removes this row and then calls the listener with 0 for top or 1 for
            // bottom; the bottom branch removes the last element of items.
            binding.rootContainer.setOnClickListener {
                if (bindingAdapterPosition == 0) {
                    items.removeAt(0)
                    bindingAdapter?.notifyItemRemoved(0)
                    itemClickListener?.onSearchNextClick(0)
                } else {
                    items.removeAt(items.lastIndex)
                    bindingAdapter?.notifyItemRemoved(bindingAdapterPosition)
                    itemClickListener?.onSearchNextClick(1)
                }
            }

            // The label covers three days next to the item date: for a date on the 10th, the top
            // button shows the 7th to the 9th and the bottom shows the 11th to the 13th.
            val (startDate, endDate) = if (bindingAdapterPosition == 0) {
                binding.icon.setImageResource(R.drawable.ic_calendar_next_top)
                val start = item.date.dateTime.minusDays(3)
                val end = item.date.dateTime.minusDays(1)
                DateFormatter.format(start, 7) to DateFormatter.format(end, 7)
            } else {
                binding.icon.setImageResource(R.drawable.ic_calendar_next_bottom)
                val start = item.date.dateTime.plusDays(1)
                val end = item.date.dateTime.plusDays(3)
                DateFormatter.format(start, 7) to DateFormatter.format(end, 7)
            }

            val format = AeolosBase.appContext.getString(R.string.calendar_next_btn)
            binding.titleText.text = String.format(format, startDate, endDate)
        }
    }

    inner class NoResultViewHolder(private val binding: CalendarNoResultBinding) : RecyclerView.ViewHolder(binding.root) {
        fun showNoResult(startDate: String, endDate: String) {
            // The range strings are filled into the resource template by getString itself.
            binding.emptyText.text =
                String.format(AeolosBase.appContext.getString(R.string.snippet_no_events_search, startDate, endDate))
        }
    }

    inner class BasicViewHolder(binding: NoResultAgendaBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Called with the first attached child's position: an event row shows its date and today flag
     * in the header, any other row hides it with an empty title.
     */
    override fun onSectionVisible(position: Int) {
        if (items[position] is BodyContent) {
            val title = items[position] as BodyContent
            updateHeaderUI(DateFormatter.format(title.date.dateTime, 6), true, title.date.isToday)
        } else {
            updateHeaderUI("", false, false)
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: BodyContent)
        /**
         * Receives 0 from the top button and 1 from the bottom one.
         */
        fun onSearchNextClick(position: Int)
    }
}
