/*
 * Lets the user pick a calendar they can write to for the event being edited. On view creation the
 * list adapter is attached and CalendarFolderViewModel's folders are observed. Each non-null
 * emission is built into nodes by CalendarFolderBuilder, filtered, and given to the adapter with
 * the current calendar moved to the top. Tapping a node writes its name, color and id into the
 * activity-scoped EventEditViewModel and dismisses the sheet.
 */
package app.picker.month

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar.drawer.CalendarListAdapter
import app.support2.CalendarFolderBuilder
import app.ui.base.BaseBottomSheet
import app.util.ObserverAdapter
import calendar.event.EventEditViewModel
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import app.calendar6.CalendarFolderNode
import com.dallanor.aeolos2.R
import app.databinding.LoadableListBinding
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 캘린더 폴더 리스트
 */
class CalendarFolderDialog : BaseBottomSheet<LoadableListBinding, CalendarFolderDialog.Param>(R.layout.dialog_calendar_folder_list) {

    @Parcelize
    data class Param(
            val currentCalId: Long
    ): Parcelable

    private val folderViewModel: CalendarFolderViewModel by viewModel()

    /**
     * Scoped to the host activity, so the chosen calendar is still held by the event editor after
     * this sheet closes.
     */
    private val calendarViewModel: EventEditViewModel by activityViewModels()

    private fun checkCanScroll() {
        // Index of the last item. For example, 10 items give 9: with position 6 as the last
        // visible item, 9 > 6 shows loading, and once position 9 is visible it is hidden.
        val itemTotalCount = folderAdapter.itemCount - 1
        val lman = binding.listView.layoutManager
        (if (lman is LinearLayoutManager) lman else null)?.let {
            binding.setLoading(itemTotalCount > (it.findLastVisibleItemPosition()))
            // Applies the loading flag now rather than on the next frame.
            binding.executePendingBindings()
        }
    }

    /**
     * Built on first use in setupViews; the adapter calls back into callbackFunction on selection
     * and checkCanScroll to refresh loading.
     */
    private val folderAdapter: CalendarListAdapter by lazy {
        CalendarListAdapter(
                getParam().currentCalId,
                ::callbackFunction,
                ::checkCanScroll
        )
    }

    /**
     *  선택한 캘린더를 전달
     */
    private fun sendCallback(data: CallbackParam) {
        // Name and color are written straight into the event state, while the id change goes
        // through changeCalendarId.
        calendarViewModel.getEventState().calName = data.calName
        calendarViewModel.getEventState().displayColor = data.calColor
        calendarViewModel.changeCalendarId(data.calId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeFolders()

    }

    /**
     * Snapshot of the picked node's fields, handed to sendCallback.
     */
    data class CallbackParam(
            val calId: Long,
            val calName: String,
            val calColor: String,
            val isShared: Boolean
    )

    private fun setupViews() {
        with(binding) {
            toolbarPanel.setTitle(getString(R.string.calendar_noti_calendar_select))

            listView.adapter = folderAdapter

            // 취소
            toolbarPanel.backImage.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun bindFolders(folders: List<MpCalendarFolder>) {
        val nodes = CalendarFolderBuilder(requireContext(), folders).buildFolderTree(false)
        val listData = arrayListOf<CalendarFolderNode>()

        // 현재 선택한 folder는 맨 위에 넣는다.
        var mySelectedFolder: CalendarFolderNode? = null

        nodes.forEach {
            // Only calendars the user can write to are offered. This filter runs before the
            // selected-calendar check, so a current calendar at level 1 or not writable is never pinned.
            if (it.level == 1 || it.privilege.writable.not()) return@forEach

            // The current calendar is held aside instead of added, so it appears only once, at
            // index 0.
            if (it.calId == getParam().currentCalId) {
                mySelectedFolder = it
                return@forEach
            }

            // Checked after the current-calendar test, so an empty current calendar is still
            // pinned.
            if (it.isEmptyNode) return@forEach

            listData.add(it)
        }

        // For nodes A, B (current), C the list becomes [B, A, C]; if no node matches, the order is
        // unchanged.
        mySelectedFolder?.let { listData.add(0, it) }
        folderAdapter.setCalendarList(listData)
    }
    /**
     * The ViewModel seeds null, so the list stays empty until the first real folder list arrives.
     */
    private fun observeFolders() = folderViewModel.getFolders().observe(this, ObserverAdapter{
        if (it != null) bindFolders(it)
    })

    /**
     * Dismisses right after the callback, so one tap picks at most one calendar.
     */
    private fun callbackFunction(folderNode: CalendarFolderNode) {
        sendCallback(
            CallbackParam(
                folderNode.calId,
                folderNode.name,
                folderNode.color,
                folderNode.isShared,
            )
        )
        dismiss()
    }
}
