package eas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.common.enums.FilterMode
import app.common.enums.ServiceType
import app.prefs.GeneralPreferences
import app.search.MpSearchQuery
import app.ui.base.BaseViewModel
import app.util.DateFormatter
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.MpShortCutBadge
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import com.dallanor.aeolos.ui.email.SearchTarget
import jalvino.AccountRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * State of the document-approval (EAS) screens: the signed-in account, the selected box, the
 * loading flags of the list, the search being edited and the search history.
 *
 * The box starts at UNREAD_APPROVALS. [combinedBox] repeats every selection, also a repeated one,
 * so the screen can rebuild its pager; [reload] asks the list to load again.
 */
class EasViewModel(
    private val appPrefs: GeneralPreferences,
    private val repository: AccountRepository,
) : BaseViewModel<Any>() {

    private val accountId: Long = appPrefs.getAccountId()

    val account: LiveData<MpAccount> = MediatorLiveData<MpAccount>().also { m ->
        m.addSource(repository.observeAccounts()) { list ->
            list.firstOrNull { it.id == accountId }?.let { m.value = it }
        }
    }

    private val nameText = MutableLiveData("")

    private val mutableBox = MutableLiveData(MpSystemEasBox.UNREAD_APPROVALS)
    val boxSource: LiveData<MpSystemEasBox> get() = mutableBox

    private val mutableCombinedBox = MediatorLiveData<MpSystemEasBox>().also { m ->
        m.addSource(mutableBox) { m.value = it }
    }
    val combinedBox: LiveData<MpSystemEasBox> get() = mutableCombinedBox

    /** BASIC shows a box with its tabs; FILTERED is a search result list. */
    var viewMode: FilterMode = FilterMode.BASIC

    private val navDisabled = MutableLiveData(false)
    private val reloadEvent = MutableLiveData<Long>()
    val reloadRequests: LiveData<Long> get() = reloadEvent

    val shortcutBadges: LiveData<List<MpShortCutBadge>> = repository.migrationHandle.getShortCutBadges()

    /** The search being edited on the search screen. */
    val search = Search()

    /**
     * Saved searches of the EAS screens, in the store's order. Each row holds "target:keyword", as
     * MpSearchParam.toString writes it.
     */
    val searchResults: LiveData<List<MpSearchParam>> = repository.localSource.getSearchHistory().map { rows ->
        val key = MpSearchQuery.getHistoryTableName(ServiceType.EAS)
        rows.filter { it.key == key }.map { row ->
            val sep = row.value.indexOf(':')
            if (sep < 0) MpSearchParam(keyword = row.value)
            else MpSearchParam(SearchTarget.fromTag(row.value.substring(0, sep)), row.value.substring(sep + 1))
        }
    }

    fun getNameText(): LiveData<String> = nameText

    @JvmName("getAccount2")
    fun getAccount(): LiveData<MpAccount> = account

    /** The list's loading flag (true while a page loads), read by the list layout. */
    fun getFlagState(): LiveData<Boolean> = flagState

    /** True while the drawer must not open (for example in selection mode). */
    fun setNavDisabled(disabled: Boolean) {
        navDisabled.value = disabled
    }

    fun isNavDisabled(): Boolean = navDisabled.value ?: false

    fun setNameInput(name: String) {
        nameText.value = name
    }

    fun setBoxSelection(box: MpSystemEasBox) {
        mutableBox.value = box
    }

    /** Asks the current list to load again from the server. */
    fun reload() {
        reloadEvent.value = System.currentTimeMillis()
    }

    /** Back to the first state of a box: no search, basic mode, not loading. */
    fun reset() {
        search.setKeyword("")
        search.setPeriod(null)
        viewMode = FilterMode.BASIC
        setFlag(false)
    }

    fun saveSearch(searchParam: MpSearchParam) {
        repository.localSource.saveSearch(ServiceType.EAS, searchParam)
    }

    fun deleteSearch(searchParam: MpSearchParam) {
        repository.localSource.removeSearch(ServiceType.EAS, searchParam)
    }

    /**
     * "start ~ end" in the device's zone, or "" unless both ends are given.
     */
    fun formatDateRange(startDate: DateTime?, endDate: DateTime?): String {
        if (startDate == null || endDate == null) return ""
        val zone = DateTimeZone.getDefault()
        return "${DateFormatter.format(startDate.withZone(zone), 10)} ~ ${DateFormatter.format(endDate.withZone(zone), 10)}"
    }

    /**
     * The search under edit: a target, a keyword and an optional period.
     */
    class Search {
        var searchParam = MpSearchParam()
            private set

        /** Blank means no keyword and no period; the target alone does not count. */
        val isBlank: Boolean
            get() = searchParam.keyword.isEmpty() && searchParam.period == null

        fun setOption(option: SearchTarget) {
            searchParam = searchParam.copyWith(option = option)
        }

        fun setKeyword(keyword: String) {
            searchParam = searchParam.copyWith(keyword = keyword)
        }

        fun setPeriod(period: MpSearchParam.MpSearchPeriod?) {
            searchParam = searchParam.copyWith(period = period)
        }

        fun resetKeyword() = setKeyword("")

        fun resetPeriod() = setPeriod(null)

        /** Takes target and keyword from [param]; a null period keeps the current one. */
        fun applyParam(param: MpSearchParam) {
            searchParam = MpSearchParam(param.option, param.keyword, param.period ?: searchParam.period)
        }
    }
}
