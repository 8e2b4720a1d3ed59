/*
 * Starts a board fetch for the stored account when the view model is created. It mirrors every
 * fetched result into boardList.
 */
package app.board5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.v2.board.MpBoard
import jalvino.AccountRepository

class BoardListViewModel(
	private val repository: AccountRepository,
	private val appPrefs: GeneralPreferences,
) : BaseViewModel<Any>() {

	private val boards : MediatorLiveData<List<MpBoard>> = MediatorLiveData()

	val boardList: LiveData<List<MpBoard>>
		get() = boards

	init {
		loadBoards()
	}

	private fun loadBoards() {
		repository.syncCoordinator.fetchBoards(
				appPrefs.accountId, true)
		val source = repository.syncCoordinator.getFetchedBoards()
		// Each emission replaces the list without checking its status. A result with null data
		// becomes an empty list.
		boards.addSource(source) { response ->
			val items: List<MpBoard> = response.data ?: emptyList()
			boards.value = items
		}
	}
}
