/*
 * Feeds an autocomplete dropdown with contact chips grouped under metadata-type headers.
 * updateResults stores the search keyword and regroups the suggestions. getView then inflates a
 * fresh header or contact row for each position and highlights the keyword in contact names. The
 * list changes only through updateResults: the filter handed to the dropdown produces empty
 * results and publishes nothing, so typing alone does not change the items. Tapping a contact row
 * reports the chip to the optional listener.
 */
package app.chips

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import app.databinding.ItemReceiverHeaderBinding
import app.databinding.SearchReceiverContactsItemBinding
import app.ui.UiHelper
import app.util.styledPositionText
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import contacts.item.ProfileBindItem
import contacts.item.SearchContactsItem
import entity.ContactEntity

class ChipSuggestionAdapter(
    context: Context,
    private val itemSelectedListener: ChipActionListener?
) : ArrayAdapter<ChipItem>(context, 0) {
    /**
     * Stored so that every contact row bound later highlights the keyword from the latest update.
     */
    private var keyword: String = ""
    private var items: List<ChipItem> = emptyList()

    /**
     * Reads the grouped list, not ArrayAdapter's own storage, which this class never fills.
     */
    override fun getItem(position: Int): ChipItem {
        return items[position]
    }

    fun updateResults(keyword: String, suggestions: List<MpContactChip>) {
        this.keyword = keyword
        this.items = groupChipsByType(suggestions)
        notifyDataSetChanged()
    }

    /**
     * LinkedHashMap keeps the order in which types are first seen, and each type keeps its chips
     * in input order. Example: input [A (type X), B (type Y), C (type X)] gives [Header X, A, C,
     * Header Y, B].
     */
    private fun groupChipsByType(chips: List<MpContactChip>): List<ChipItem> {
        val internalChipsWithHeaders = LinkedHashMap<MpContactMetaType, MutableList<MpContactChip>>()
        // Groups without members are dropped; contacts and the other groups are listed.
        chips.filterNot { it.mapped.hasMetaType && it.mapped.memberCount == 0L }.forEach {
            with(internalChipsWithHeaders) {
                val key = it.mapped.metaType
                if (containsKey(key)) {
                    get(key)?.add(it)
                } else {
                    put(key, mutableListOf(it))
                }
            }
        }

        val result = internalChipsWithHeaders.flatMap { (key, value) ->
            val items = value.map { ChipItem.ChipEntryItem(it) }
            listOf(ChipItem.HeaderItem(key)) + items
        }
        // Clearing the local map does not touch result, which already holds its own flattened
        // list.
        internalChipsWithHeaders.clear()

        return result
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getFilter(): Filter {
        return SuggestionFilter()
    }

    /**
     * Views are never recycled: every call inflates a new binding and ignores the passed-in view.
     * The else branch returns that view only for a ChipItem subtype other than the two handled
     * here.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View? {
        val item = getItem(position)
        return when (item) {
            is ChipItem.HeaderItem -> {
                val binding = ItemReceiverHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding).bind(item.type)
                binding.root
            }
            is ChipItem.ChipEntryItem -> {
                val chip = item.chip
                val binding = SearchReceiverContactsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChipItemViewHolder(binding).bind(chip)
                binding.root
            }
            else -> view
        }
    }

    /**
     * Produces empty results and publishes nothing, so the items stay as the last updateResults
     * call left them.
     */
    class SuggestionFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        }
    }

    private class HeaderViewHolder(private val binding: ItemReceiverHeaderBinding) {
        fun bind(metaType: MpContactMetaType) {
            binding.setMetaType(metaType)
            // Headers get no click action.
            binding.root.setOnClickListener(null)
            binding.executePendingBindings()
        }
    }

    private inner class ChipItemViewHolder(private val binding: SearchReceiverContactsItemBinding) {
        fun bind(chip: MpContactChip) {
            val presenter = SearchContactsItem.fromChip(context, chip, keyword)
            binding.setContactHandler(presenter)
            binding.setSelectionHandler(ProfileBindItem.fromChip(chip))

            // If the keyword counts as a phone keyword, the displayed name gets a # prefix and the
            // highlighted text drops the keyword's first character. Otherwise the plain name and
            // the full keyword are used.
            val title = if (ContactEntity.isPhoneKeyword(keyword)) {
                "#${chip.name}" to keyword.substring(1)
            } else {
                chip.name to keyword
            }

            // Builds the name at size 16 with position and department appended at size 12;
            // highlightKeyword then marks the keyword inside this styled text.
            val subTitle = title.first.styledPositionText(
                context,
                chip.mapped.position,
                chip.mapped.department,
                mainSize = 16,
                subSize = 12
            )
            binding.nameText.text = UiHelper.highlightKeyword(context, title.second, subTitle)

            binding.root.setOnClickListener { itemSelectedListener?.onChipSelected(chip) }
            binding.executePendingBindings()
        }
    }
}
