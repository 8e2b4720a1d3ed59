/*
 * Shows a bottom sheet for picking the contact folder filter (ALL, PRIVATE or PUBLIC). On view
 * creation it marks the row for the filter passed in Param with an icon and an orange tint, then
 * wires each row to its filter type. A tap sends that type to the activity-scoped
 * ContactFolderViewModel and closes the sheet.
 */
package com.dallanor.aeolos.ui.contacts.division.folder

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import util.setOnSingleClickListener
import util.setVisible
import app.view.setBackgroundTint
import contacts.folder.ContactFolderViewModel
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderFilterType
import app.ui.base.BaseBottomSheet
import app.databinding.DetailBinding2
import com.dallanor.aeolos2.R

class ContactFolderFilterDialog : BaseBottomSheet<DetailBinding2, ContactFolderFilterDialog.Param>(
        R.layout.dialog_contacts_filter
) {
    /**
     * Scoped to the activity, so the screen that opened this sheet shares the same ViewModel
     * instance and sees the update.
     */
    private val filterViewModel by activityViewModels<ContactFolderViewModel>()

    private fun highlightSelectedGroup() {
        with(binding) {
            setLabel(getString(R.string.contacts_regist_folder_filter_title))

            // A filter type outside these three falls into the empty else branch and leaves every
            // row unhighlighted.
            when (getParam().sortType) {
                MpContactFolderFilterType.ALL -> {
                    setVisible(iconLeft, true)
                    headerLayout.highlightGroup()
                }

                MpContactFolderFilterType.PRIVATE -> {
                    setVisible(iconCenter, true)
                    bodyLayout.highlightGroup()
                }

                MpContactFolderFilterType.PUBLIC -> {
                    setVisible(iconRight, true)
                    footerLayout.highlightGroup()
                }

                else -> {}
            }
        }
    }

    /**
     * The ViewModel is updated before dismiss, so the choice is already stored when the sheet
     * closes.
     */
    private fun applyFilter(filterType: MpContactFolderFilterType) {
        // 필터를 ViewModel에 업데이트하고 닫기
        filterViewModel.updateFilterType(filterType)

        dismiss()
    }

    // 🔥 그룹 강조 표시
    private fun View.highlightGroup() {
        setBackgroundResource(R.drawable.bg_corner_radius)
        // ADD mode sums the tint color with the drawable's own colors instead of replacing them.
        backgroundTintMode = PorterDuff.Mode.ADD
        setBackgroundTint(resources.getColor(R.color.orange_h37, null))
    }

    // 🔥 클릭 리스너 설정
    private fun setupClickListeners() {
        with(binding) {
            headerLayout.setOnSingleClickListener { applyFilter(MpContactFolderFilterType.ALL) }
            bodyLayout.setOnSingleClickListener { applyFilter(MpContactFolderFilterType.PRIVATE) }
            footerLayout.setOnSingleClickListener { applyFilter(MpContactFolderFilterType.PUBLIC) }

            // 닫기 버튼
            includedItem.icon.setOnSingleClickListener { dismiss() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        highlightSelectedGroup()
        setupClickListeners()
    }

    data class Param(
            val sortType: MpContactFolderFilterType,
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the enum name is written, and createFromParcel restores it with valueOf, so
            // renaming a constant breaks restoring a saved Param.
            dest.writeString(sortType.name)
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel) = Param(
                    MpContactFolderFilterType.valueOf(parcel.readString()!!)
            )

            /**
             * Required by Parcelable.Creator; the array starts with all entries null.
             */
            override fun newArray(size: Int) = arrayOfNulls<Param>(size)
        }
    }
}
