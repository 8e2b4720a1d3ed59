/*
 * Keeps the kind tree's check states in step with the account's kind filter. Each filter from the
 * repository is mirrored into filter and triggers a fresh tree whose check states come from the
 * filter's kindIds. Checking rows goes the other way: saveChecked writes the unchecked ids back
 * through the repository and asks it to refresh.
 */
package eas.kind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import eas.kind.KindNode.CheckState.CHECKED
import eas.kind.KindNode.CheckState.UNCHECKED
import jalvino.AccountRepository
import model.KindFilter

class KindViewModel(
    private val repository: AccountRepository,
) : BaseViewModel<Any>() {

    private val mutableFilter: MediatorLiveData<KindFilter> = MediatorLiveData()
    val filter: LiveData<KindFilter> = mutableFilter

    private val mutableKinds = MutableLiveData<List<KindNode>>()
    val kinds: LiveData<List<KindNode>> = mutableKinds

    private val mutableAllChecked = MediatorLiveData<Boolean>()
    val allChecked: LiveData<Boolean>
        get() = mutableAllChecked
    /**
     * True only while the current filter's group has level 1.
     */
    val enabledState: LiveData<Boolean> = filter.map {
        it.group.level == 1
    }

    init {
        observeFilter()
    }

    private fun observeFilter() {
        mutableFilter.addSource(repository.remoteSource.filterLiveData()) { targetFilter ->
            mutableFilter.value = targetFilter
            applyFilter()
        }
    }

    private fun applyFilter() {
        val kinds = KindTreeBuilder().buildTree()
        filter.value?.let { targetFilter ->
            kinds.forEach { kind ->
                // A kind is checked only when the filter's id list leaves it out
                kind.checkState = if (targetFilter.kindIds?.contains(kind.kindId.toInt()) == false) {
                    CHECKED
                } else {
                    UNCHECKED
                }
            }
        }
        // Counts roots too, unlike saveChecked, which looks only at children.
        setAllChecked(kinds.none { it.checkState == UNCHECKED })
        mutableKinds.value = kinds
    }

    private fun setAllChecked(allChecked: Boolean) {
        mutableAllChecked.value = allChecked
    }

    fun saveChecked() {
        // The filter keeps the ids of the unchecked child kinds
        val targetUnChecked = ArrayList<Int>()
        // Only children of level-1 nodes are read, so root check states never reach the filter.
        // Example: with only DOCUMENT_REJECT unchecked, the filter gets kindIds [11].
        this.kinds.value?.forEach {
            if (it.level == 1) {
                it.children.forEach { kind ->
                    if (kind.checkState == UNCHECKED) {
                        targetUnChecked.add(kind.kindId.toInt())
                    }
                }
            }
        }
        setAllChecked(targetUnChecked.isEmpty())
        filter.value?.let {
            repository.remoteSource.updateFilter(it.copy(kindIds = targetUnChecked))
        }
        repository.remoteSource.refresh()
    }

    /**
     * Sets every node, roots included, in place without re-emitting kinds, then saves.
     * checkAllKinds(false) writes all eight kind ids.
     */
    fun checkAllKinds(check: Boolean) {
        kinds.value?.let { targetKinds ->
            if (check) {
                targetKinds.forEach { it.checkState = CHECKED }
            } else {
                targetKinds.forEach { it.checkState = UNCHECKED }
            }
        }
        saveChecked()
    }
}
