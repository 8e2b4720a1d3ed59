/*
 * Row types for the suggestion list: a metadata-type header or a single chip entry.
 */
package app.chips

import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

sealed class ChipItem {
    class HeaderItem(val type: MpContactMetaType) : ChipItem()
    class ChipEntryItem(val chip: MpContactChip): ChipItem()
}
