/*
 * Keeps the account's board list and its filter and alarm settings as LiveData, both fed from
 * repository sources attached at construction. A change is made by copying the current BoardState
 * with one field altered, sending it through updateSettings and then scheduling an upsync. Nothing
 * here writes boardState directly, so a new state reaches observers only when the settings
 * observer emits it. The folder lists sent to the view leave out boardId -1 and any board whose
 * postCount, as an Int, is in the excluded folders.
 */
package app.board2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.util.toInt
import boardconfig.BoardState
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardNode
import jalvino.AccountRepository

class BoardSelectionViewModel(
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences
) : BaseViewModel<BoardSelectionView>() {
    companion object {}
    private val boardState = MediatorLiveData<BoardState>()
    private val boardStateLive: LiveData<BoardState> = boardState
    private val alarmEnabled = boardStateLive.map { it.alarm.enabled == 1 }
    /**
     * A null filter or null options gives false, as does any stored value other than 1.
     */
    val flagOneEnabled = boardStateLive.map { it.filter?.options?.flagOne == 1 }
    val flagTwoEnabled = boardStateLive.map { it.filter?.options?.flagTwo == 1 }

    val boards = MediatorLiveData<List<MpBoard>?>()
    val allSelected = MediatorLiveData<Boolean>()
    /**
     * Read by updateAllSelected; callers fill and replace it.
     */
    var nodes: MutableList<MpBoardNode> = ArrayList()

    init {
        // The fetch is started here, before the state source is added, and each result arrives
        // through the LiveData observed in loadBoards.
        loadBoards()
        loadBoardState()
    }

    fun getBoardState(): LiveData<BoardState> {
        return boardStateLive
    }

    private fun loadBoardState() {
        boardState.addSource(repository.remoteSource.getSettingObserver()) { value ->
            boardState.setValue(value)
        }
    }

    private fun loadBoards() {
        repository.syncCoordinator.fetchBoards(appPrefs.accountId, false)
        boards.addSource(repository.syncCoordinator.getFetchedBoards()) { r ->
            if (r.data != null) {
                boards.setValue(r.data)
            }
        }
    }

    fun updateAllSelected() {
        // postValue lets this run off the main thread. Nodes with boardId 0 or below are ignored,
        // and if none remain, all gives true.
        allSelected.postValue(nodes.filter { it.boardId > 0 }.all { it.isVisible })
    }

    fun setAllSelected(allSelected: Boolean) {
        this.allSelected.value = allSelected
    }

    // Passes the names of boards outside the excluded folders to the view
    fun computeVisibleFolders(boards: List<MpBoard>) {
        // Does nothing until the first BoardState has arrived.
        boardState.value?.let { b ->
            boards.filterNot {
                // With excluded folders [3], a board whose postCount is 3 is dropped. A null
                // filter or null folders drops only boardId -1.
                b.filter?.folders?.contains(it.postCount.toInt()) == true || it.boardId == -1L
            }.map { it.name }.let {
                navigator?.showFolders(it)
            }
        }
    }

    fun excludeFolders(excludeFolder: List<Int>) {
        boardState.value?.let { b ->
            repository.remoteSource.updateSettings(b.copy(filter = b.filter?.copy(folders = excludeFolder)))
        }

        // Uses the excludeFolder argument, because boardState still holds the old folders until
        // the remote update comes back. This part runs even when no state has loaded, as long as
        // boards has a value.
        boards.value?.asSequence()
            ?.filter { it.boardId != -1L }
            ?.filterNot { excludeFolder.contains(it.postCount.toInt()) }
            ?.map { it.name }
            ?.toList()?.let {
                navigator?.showFolders(it)
            }

        // Scheduled on every call, even when no settings update was sent.
        repository.remoteSource.scheduleAlarmUpsync()
    }

    /**
     * Option 0 toggles the alarm, 1 toggles flagOne and 2 toggles flagTwo. Any other option
     * changes nothing but still schedules an upsync.
     */
    fun applyFilterOption(option: Int) {
        boardState.value?.let { b ->
            when (option) {
                0 -> {
                    // Only a stored 1 counts as enabled, so any other value makes the toggle turn the alarm on.
                    val isEnabled: Boolean = b.alarm.enabled == 1
                    repository.remoteSource.updateSettings(
                        b.copy(
                            alarm = b.alarm.copy(
                                enabled = (!isEnabled).toInt()
                            )
                        )
                    )
                }
                1 -> {
                    // If filter or options is null, the copy keeps it null, so the toggle has no
                    // effect.
                    val isEnabled: Boolean = b.filter?.options?.flagOne == 1
                    repository.remoteSource.updateSettings(
                        b.copy(
                            filter = b.filter?.copy(
                                options = b.filter.options?.copy(
                                    flagOne = (!isEnabled).toInt()
                                )
                            )
                        )
                    )
                }
                2 -> {
                    val isEnabled: Boolean = b.filter?.options?.flagTwo == 1
                    repository.remoteSource.updateSettings(
                        b.copy(
                            filter = b.filter?.copy(
                                options = b.filter.options?.copy(
                                    flagTwo = (!isEnabled).toInt()
                                )
                            )
                        )
                    )
                }
            }
            // Runs only when a state is loaded, after whichever branch matched.
            repository.remoteSource.scheduleAlarmUpsync()
        }
    }
}
