package app.eas.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.renneren.EasSnippetListFragment
import app.renneren.EasSnippetListParam
import app.common.enums.FilterMode
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import com.dallanor.aeolos.ui.eas.EasBoxLists

/**
 * 상위 box에 따라 하위 EAS snippet 화면 fragment를 제공한다.
 */
class EasBoxPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val parentBox: MpSystemEasBox) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        // Count and createFragment both derive from parentBox, which is fixed at construction, so
        // the page count never changes for one adapter.
        return boxesFor(parentBox).size
    }

    override fun createFragment(position: Int): Fragment {
        val box = boxesFor(parentBox)[position]
        // Every tab starts with no search and in BASIC filter mode.
        val param = EasSnippetListParam(
            box = box,
            searchParam = null,
            listMode = FilterMode.BASIC,
        )

        return EasSnippetListFragment.newInstance(param)
    }

    /**
     * 상위 box의 tab에서 노출할 EAS box 목록을 반환한다.
     */
    private fun boxesFor(box: MpSystemEasBox): List<MpSystemEasBox> {
        // Any box not matched below (the unread boxes, DRAFTS_OPENED) is a single tab of that box.
        return when (box) {
            MpSystemEasBox.APPROVALS_OPENED -> EasBoxLists.approvalsOpenedBoxes
            MpSystemEasBox.APPROVALS_CLOSED -> EasBoxLists.approvalsClosedBoxes
            MpSystemEasBox.DRAFTS_CLOSED -> EasBoxLists.draftsClosedBoxes
            MpSystemEasBox.INSPECTIONS -> EasBoxLists.inspectionsBoxes
            MpSystemEasBox.ORGANIZATION -> EasBoxLists.organizationBoxes
            else -> listOf(box)
        }
    }
}
