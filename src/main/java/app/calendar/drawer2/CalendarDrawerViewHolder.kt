/*
 * Renders one display-type row in the calendar drawer and highlights it when its type is the
 * currently selected one. A click reads the row's node from the view tag and reports its type
 * through selectDrawerMenu. The row is then restyled, and the bound adapter is asked to rebind
 * every row so other rows can drop their highlight. firstBind and selectedBinding are per-holder
 * state deciding whether a prior highlight must be cleared.
 */
package app.calendar.drawer2

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar6.CalendarDisplayType
import app.calendar6.DisplayTypeNode
import app.databinding.DrawerItemCalendarBinding
import app.ui.base.MenuConsumer
import com.dallanor.aeolos2.R

class CalendarDrawerViewHolder(
    private val context: Context, private val binding: DrawerItemCalendarBinding,
    private val selectDrawerMenu: MenuConsumer<CalendarDisplayType>,
    private val getSelectedDisplayType: () -> CalendarDisplayType
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    private var selectedBinding: DrawerItemCalendarBinding? = null
    /**
     * Only a click on this holder sets it to false.
     */
    private var firstBind = true

    fun bind(displayTypeNode: DisplayTypeNode) {
        bindDisplayType(displayTypeNode)
        // animate is false on bind, so binding never clears an earlier selection; it only styles
        // this row.
        updateSelection(displayTypeNode.displayType, false)
        // The holder itself is the click listener, so the tag is how onClick recovers which type
        // this row shows.
        binding.root.setTag(R.id.adapt_tag_calendar, displayTypeNode)
        binding.root.setOnClickListener(this)
    }

    private fun onItemClick() {
        firstBind = false
        // The selected type is compared with itself, so updateSelection always takes the match
        // branch and this row is highlighted.
        updateSelection(getSelectedDisplayType(), true)
        // Rebinding all rows lets rows that are no longer selected fall into the reset branch; the
        // safe call skips this when the holder has no adapter.
        bindingAdapter?.notifyDataSetChanged()
    }

    // true resets the item to the default look, false applies the highlight
    private fun applyItemStyle(item: DrawerItemCalendarBinding?, selected: Boolean) {
        if (selected) {
            item?.divider?.background = null
            item?.icon?.clearColorFilter()
            // setTextAppearance restores the label colour that the highlight branch overrode with
            // setTextColor.
            item?.labelText?.setTextAppearance(R.style.DrawerFolderTheme)
        } else {
            val color = context.getColor(R.color.orange_h21)
            item?.divider?.background = ContextCompat.getDrawable(context, R.drawable.bg_selected_item)
            item?.icon?.setColorFilter(color)
            item?.labelText?.setTextColor(color)
        }
    }

    private fun bindDisplayType(displayTypeNode: DisplayTypeNode) {
        binding.icon.setImageResource(displayTypeNode.displayType.getIconRes(context))
        binding.labelText.text = displayTypeNode.displayType.getLabel(context)
    }

    private fun updateSelection(otherDisplayType: CalendarDisplayType, animate: Boolean) {
        if(otherDisplayType == getSelectedDisplayType()) {
            if (firstBind) {
                selectedBinding = binding
                applyItemStyle(binding, false)
            } else {
                if (animate) {
                    // Clears the previously recorded row before recording this one; on this holder
                    // it is either null or its own binding.
                    applyItemStyle(selectedBinding, true)
                }
                selectedBinding = binding
                applyItemStyle(binding, false)
            }
        } else {
            applyItemStyle(binding, true)
        }
    }

    override fun onClick(view: View) {
        // The cast relies on the tag set in bind; a row bound any other way throws here.
        val display = view.getTag(R.id.adapt_tag_calendar) as DisplayTypeNode
        selectDrawerMenu.accept(display.displayType)
        onItemClick()
    }
}
