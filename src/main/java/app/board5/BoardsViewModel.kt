/*
 * Holds the state of the boards screen. Boards are fetched on creation into boardsData, and failed
 * fetches are posted as messages. It also tracks the selected board, a set of board types, the
 * latest favorite-marking result, a post and a query. A loading indicator is derived from two
 * flags, and updateLatestFlag feeds one of them. updateLatestFlag needs the board list, and reads
 * the selection through selectedBoard. The remaining getters pass through repository LiveData for
 * badges, reported data, tags and search history.
 */
package app.board5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.common.enums.ServiceType
import app.common.enums.ShortcutTarget
import app.mail.model.AccountProperty
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.support2.StringProvider
import app.ui.base.BaseViewModel
import app.util.LiveDataMerger
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.MpShortCutBadge
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostFilterData
import com.dallanor.aeolos.model.v2.board.MpReportedData
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import com.dallanor.aeolos2.R
import jalvino.AccountRepository

class BoardsViewModel(
	appPrefs: GeneralPreferences,
	private val appResource: StringProvider,
	private val repository: AccountRepository,
	val accountPrefs: AccountPreferences
) : BaseViewModel<Any>() {
	val userEmail:String = appPrefs.accountEmail
	val accountId:Long = appPrefs.accountId
	private val accounts = repository.observeAccounts()
	private val account: LiveData<MpAccount?> =
		accounts.map { list -> list.find { it.id == accountId } as MpAccount? }
	private val boardResult: MediatorLiveData<MpResource<MpBoard>> = MediatorLiveData()
	private val boardResultData: LiveData<MpResource<MpBoard>>
		get() = boardResult
	/**
	 * Holds the source from the most recent markBoard call, so the next call can detach it.
	 */
	private var markSource: LiveData<MpResource<MpBoard>>? = null
	private val query: MutableLiveData<String> = MutableLiveData()
	private val queryData: LiveData<String>
		get() = query
	private val boards: MediatorLiveData<List<MpBoard>> = MediatorLiveData()
	val boardsData: LiveData<List<MpBoard>>
		get() = boards
	val shortCutBadges: LiveData<List<MpShortCutBadge>> =
		repository.migrationHandle.getShortCutBadges()
	private val selectedTypes: MutableSet<MpBoardType> = mutableSetOf()
	/**
	 * This is the same set object as selectedTypes, only typed read-only. Changes made by addType
	 * and removeType show through getSelectedTypes.
	 */
	private val selectedTypesView: Set<MpBoardType> = selectedTypes
	private val selectedBoard: MutableLiveData<BoardParams> = MutableLiveData()
	private val selectedBoardData: LiveData<BoardParams>
		get() = selectedBoard
	private val loadingFlag = MutableLiveData(false)
	private val latestFlag = MutableLiveData(false)
	/**
	 * Both flags are merged through LiveDataMerger, with isLatestOnly as the combining rule.
	 */
	private val loadingState: MediatorLiveData<Boolean> =
		MediatorLiveData<Boolean>().also { m ->
			LiveDataMerger.merge(m,
				loadingFlag, latestFlag) { isLatestOnly() }
		}
	private val reportedData = repository
		.syncCoordinator
		.loadReportedDataList(userEmail)
	private var reported: Boolean = !reportedData.hasObservers()
	private val tags: LiveData<List<String>> = repository
			.syncCoordinator.loadBoardIdsWithHideNotice()
	private val counts: LiveData<List<AccountProperty>> =
		repository.localSource.getSearchHistory()
	private var search: MpSearchParam.Search = MpSearchParam().Search()
	private val filterData: MpPostFilterData = MpPostFilterData.NONE
	private val post: MutableLiveData<MpPost> = MutableLiveData()
	private val postData: LiveData<MpPost>
		get() = post

	init {
		loadBoards()
	}

	/**
	 * A null flag counts as false. For example, loading false and latest true gives true, while
	 * loading true gives false whatever latest is.
	 */
	private fun isLatestOnly(): Boolean {
		return (loadingFlag.value ?: false) == false && (latestFlag.value ?: false)
	}

	fun addType(type: MpBoardType) {
		selectedTypes.add(type)
	}

	fun isReported(): Boolean {
		return reported
	}

	override fun setLoading(loading: Boolean) {
		loadingFlag.value = loading
	}

	fun clearCache() {
		repository.migrationHandle.applyBadgeUpdate(ShortcutTarget.BOARD)
	}

	fun getAccount(): LiveData<MpAccount?> {
		return account
	}

	/**
	 * The row id comes from the list's own LATEST-type board, or -1 if there is none. The board id
	 * is the system LATEST id and the name comes from string resources.
	 */
	private fun buildLatestBoard(boards: List<MpBoard>): BoardParams {
		return BoardParams(
			findLatestBoardId(boards),
			MpSystemBoard.LATEST.id,
			MpBoardType.fromValue(MpBoardType.LATEST.value),
			appResource.getString(R.string.board_latest)
		)
	}

	private fun findLatestBoardId(boards: List<MpBoard>): Long {
		// Types are compared by value and the first match wins.
		val item = boards.firstOrNull {
			it.type.value == MpBoardType.LATEST.value }
		return item?.id ?: -1L
	}

	fun getSelectedTypes(): Set<MpBoardType> {
		return selectedTypesView
	}

	fun loadBoards() {
		repository.syncCoordinator
			.fetchBoards(accountId, true)
		val source = repository.syncCoordinator.getFetchedBoards()
		// SUCCESS with null data leaves the current list untouched. ERROR is posted as a message
		// through postIntMessage. Other statuses are ignored.
		boards.addSource(source) { result ->
			when (result.status) {
				MpStatus.SUCCESS -> {
					val items = result.data ?: return@addSource
					boards.value = items
				}
				MpStatus.ERROR -> showError(result.errorCode)
				else -> {}
			}
		}
	}

	private fun showError(errorCode: Int) {
		postIntMessage(errorCode)
	}

	fun getLoadingState(): MediatorLiveData<Boolean> {
		return loadingState
	}

	fun getBoardResult(): LiveData<MpResource<MpBoard>> {
		return boardResultData
	}

	/**
	 * Does nothing until boards are loaded. If the selected board is the system LATEST board, the
	 * flag is true when any board is writable. Otherwise only the board whose id equals the
	 * selected rowId is checked. No selection, or no match, gives false.
	 */
	fun updateLatestFlag() {
		val boards = this.boards.value ?: return
		val latest = selectedBoard.value
		val isLatest = if (MpSystemBoard.LATEST.id == latest?.boardId) {
			boards.any { it.capability.isWritable }
		} else {
			val item = boards.firstOrNull { it.id == latest?.rowId }
			item?.capability?.isWritable ?: false
		}
		latestFlag.value = isLatest
	}

	fun getFilterData(): MpPostFilterData {
		return filterData
	}

	fun findSelectedBoard(boards: List<MpBoard>): BoardParams? {
		// When no current board is stored, the lookup uses -1. It then matches only a board whose
		// id is -1 and otherwise returns null.
		val rowId = if (accountPrefs.boardIsCurrent)
			accountPrefs.boardCurrentRowId else -1L
		val board = boards.find { it.id == rowId }
		return board?.let {
			BoardParams(it.id,
				it.postCount, it.type, it.name)
		}
	}

	fun getTags(): LiveData<List<String>> {
		return tags
	}

	fun getReportedData(): LiveData<MpReportedData> {
		return reportedData
	}

	fun resetSelection() {
		// Once cleared, findSelectedBoard looks up -1 instead of the stored row.
		accountPrefs.boardIsCurrent = false
		accountPrefs.boardCurrentRowId = -1L
	}

	fun getCounts(): LiveData<List<AccountProperty>> {
		return counts
	}

	fun saveSearch(search: MpSearchParam) {
		repository.localSource.saveSearch(ServiceType.BOARD, search)
	}

	fun getSearch(): MpSearchParam.Search {
		return search
	}

	fun updateSearch(search: MpSearchParam) {
		repository.localSource.saveSearch(ServiceType.BOARD, search)
	}

	@JvmName("getSelectedBoardData2")
	fun getSelectedBoardData(): LiveData<BoardParams> {
		return selectedBoardData
	}

	/**
	 * Each call creates a new update source. The previous source is removed first, so results from
	 * an earlier call cannot overwrite the latest one in boardResult.
	 */
	fun markBoard(boardRowId: Long, isMarking: Boolean) {
		val source = repository.syncCoordinator
			.updateFavorite(boardRowId, isMarking)
		markSource?.let { boardResult.removeSource(it) }
		markSource = source
		boardResult.addSource(source) { result ->
			boardResult.value = result
		}
	}

	fun applyLatestBoard() {
		// The selection only changes if boards are already loaded. The fetch after it runs either
		// way.
		boards.value?.let {
			selectedBoard.value = buildLatestBoard(it)
		}
		repository.syncCoordinator
			.fetchBoards(accountId, true)
	}

	fun setQuery(text: String) {
		query.value = text
	}

	fun setReported(value: Boolean) {
		reported = value
	}

	fun setSelectedBoard(board: BoardParams) {
		selectedBoard.value = board
	}

	fun removeType(type: MpBoardType) {
		selectedTypes.remove(type)
	}

	@JvmName("getPostData2")
	fun getPostData(): LiveData<MpPost> {
		return postData
	}

	fun setPost(post: MpPost?) {
		// A null post is ignored, so the last post stays published.
		if(post != null) {
			this.post.value = post
		}
	}
}
