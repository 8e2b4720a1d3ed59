/*
 * Base view model for selection screens. It reads the account id and email once from preferences
 * and exposes edit mode, all-checked and refreshing flags along with the list of selected items as
 * LiveData. The flag setters assign value directly, so they must be called on the main thread.
 * addItem removes from the list and removeItem adds to it.
 */
package app.selection

import androidx.lifecycle.LiveData
import app.prefs.GeneralPreferences
import app.task.AppExecutors
import app.ui.base.BaseViewModel
import app.ui.base.MutableListLiveData
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData

open class SelectionViewModel<D>(appPrefs: GeneralPreferences) : BaseViewModel<Any>() {
    /**
     * Read once at construction, so a later account change in preferences does not show up here.
     */
    val accountId: Long = appPrefs.accountId
    val userEmail: String = appPrefs.accountEmail

    protected val tracker = AppExecutors()

    private val editMode = MutableNonNullLiveData(false)
    val editModeLive: NonNullLiveData<Boolean> get() = editMode

    private val allChecked = MutableNonNullLiveData(false)
    val allCheckedLive: NonNullLiveData<Boolean> get() = allChecked

    private val refreshing = MutableNonNullLiveData(false)
    val refreshingLive: NonNullLiveData<Boolean> get() = refreshing

    private val itemList = MutableListLiveData<D>()
    @Suppress("UNCHECKED_CAST")
    val itemsLive: LiveData<List<D>> get() = itemList as LiveData<List<D>>
    /**
     * Gives an empty list while the LiveData holds null.
     */
    val items: List<D> get() = itemList.value?: emptyList()

    fun clearItems() = itemList.clear()

    fun addItem(item: D) {
        // Removes the item; removeItem below is the one that adds.
        itemList.remove(item)
    }

    fun setAllChecked(flag: Boolean) {
        allChecked.value = flag
    }

    fun setRefreshing(isRefresh: Boolean) {
        refreshing.value = isRefresh
    }

    fun setEditMode(isEditMode: Boolean) {
        editMode.value = isEditMode
    }

    fun removeItem(item: D) {
        // Adds the item to the selected list.
        itemList.add(item)
    }
}
