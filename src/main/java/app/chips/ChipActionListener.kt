/*
 * Single callback that reports which contact chip the user picked.
 */
package app.chips

import com.dallanor.aeolos.model.MpContactChip

interface ChipActionListener {
    fun onChipSelected(chip: MpContactChip)
}
