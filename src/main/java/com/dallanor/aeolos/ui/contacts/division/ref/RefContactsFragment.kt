/*
 * Shows one contacts tab as a paged list, either as a basic fast-scroll list or as a
 * keyword-filtered list. onParamChanged drives all setup: it records the tab, binds both
 * RecyclerViews and starts a load through the view model, then builds a fresh adapter and observes
 * the matching LiveData. Each delivered PagedList passes through applyList, which feeds the
 * adapter and turns emptiness into view-model flags. search switches the fragment to the filtered
 * style for good and replays the current param.
 */
package com.dallanor.aeolos.ui.contacts.division.ref

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.enums.ContactsActivityTarget
import app.common.enums.ContactsTab
import app.common.enums.ListStyle
import app.contacts.detail.ContactSnippetAdapter
import app.contacts.ui.StickyHeaderDecoration
import app.databinding.ContactListBinding
import app.databinding.ItemContactsHeaderBinding
import app.ui.base.BaseFragment
import app.util.ObserverAdapter
import app.util.setVisible
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.model.v2.contacts.MpContactTypeGroup
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView
import com.dallanor.aeolos2.R
import contacts.snippet.ContactSnippetViewModel
import contacts.snippet.ContactsRefParam
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.paging.PagedList

class RefContactsFragment : BaseFragment<ContactListBinding, ContactsRefParam>() {

    lateinit var basicListView: FastScrollRecyclerView
    lateinit var filteredListView: RecyclerView

    private val viewModel: ContactSnippetViewModel by viewModel()

    private lateinit var contactAdapter: ContactSnippetAdapter

    /**
     * Starts as BASIC; only search changes it, and nothing here sets it back.
     */
    var listType: ListStyle = ListStyle.BASIC
    private var keyword = ""
    private var filter: ContactsTab = ContactsTab.ALL

    /**
     * Runs for every PagedList the observed LiveData emits; the flag cleared here is the one
     * setupViews sets to true before loading.
     */
    private fun applyList(result: PagedList<MpContactSnippet>) {
        updateEmptyState(result.size == 0)
        contactAdapter.submitList(result)
        viewModel.setFlag(false)
    }

    /**
     * At most one flag is true: an empty BASIC RECENT list sets refreshing, an empty BASIC list on
     * any other tab sets allChecked, and an empty FILTERED list sets editMode. A non-empty list
     * clears all three.
     */
    private fun updateEmptyState(emptyList: Boolean) {
        viewModel.setAllChecked(emptyList && listType == ListStyle.BASIC &&
                filter != ContactsTab.RECENT)
        viewModel.setRefreshing(emptyList && listType == ListStyle.BASIC &&
                filter == ContactsTab.RECENT)
        viewModel.setEditMode(emptyList && listType == ListStyle.FILTERED)
    }

    override fun getLayoutId(): Int = R.layout.fragment_contacts_ref

    override fun initViews() {
        binding.setViewModel(viewModel)
    }

    override fun onParamChanged(newParam: ContactsRefParam) {
        // filter must be stored first, because updateEmptyState reads it when results arrive.
        filter = newParam.group
        // setupViews must run before setupAdapter, since it assigns the lateinit list views that
        // setupAdapter uses.
        setupViews(newParam)
        setupAdapter(newParam)
    }

    private fun setupAdapter(newParam: ContactsRefParam) {
        // Each call builds a new adapter, so earlier lists are dropped. submitList(null) clears it
        // until data is observed.
        contactAdapter = ContactSnippetAdapter(requireActivity(), ContactsActivityTarget.REF,
            MpSystemContactFolder.folderForGroup(newParam.group.groupType), listType, newParam.callback)
        contactAdapter.submitList(null)

        if (listType == ListStyle.FILTERED) {
            // Stops basic-list results from reaching the shared applyList once the fragment shows
            // filtered results.
            viewModel.groupSnippets.removeObservers(viewLifecycleOwner)
            filteredListView.adapter = contactAdapter
            viewModel.filteredSnippets.observe(viewLifecycleOwner, ObserverAdapter {
                it?.let { applyList(it) }
            })
        } else {
            basicListView.adapter = contactAdapter

            // The RECENT tab gets no sticky section headers.
            if (newParam.group != ContactsTab.RECENT) {
                basicListView.addItemDecoration(
                    StickyHeaderDecoration(object : StickyHeaderDecoration.SectionCallback {
                        override fun shouldShowHeader(
                            headerView: ItemContactsHeaderBinding,
                            position: Int
                        )
                                : Boolean {
                            return contactAdapter.bindHeaderView(headerView, position)
                        }
                    })
                )
            }

            viewModel.groupSnippets.observe(viewLifecycleOwner, ObserverAdapter {
                it?.let { applyList(it) }
            })
        }
    }

    private fun setupViews(newParam: ContactsRefParam) {
        viewModel.setFlag(true)
        // The search bar shows for the basic list, and the bottom layout shows for the filtered
        // list.
        updateListVisibility(listType == ListStyle.BASIC)

        basicListView = binding.fsrvContacts
        basicListView.layoutManager = LinearLayoutManager(requireActivity())
        basicListView.setHasFixedSize(true)

        filteredListView = binding.rvListFiltered
        filteredListView.layoutManager = LinearLayoutManager(requireActivity())

        if (listType == ListStyle.BASIC) {
            viewModel.loadSnippets(newParam.group.groupType)
        } else {
            // Filtered loads always use the ALL type group with the stored keyword, whatever the
            // tab is.
            viewModel.loadFilteredSnippets(MpContactTypeGroup.ALL, keyword)
        }
    }

    private fun updateListVisibility(isBasicList: Boolean) {
        binding.searchLayout.setVisible(isBasicList)
        binding.bottomLayout.setVisible(!isBasicList)
    }

    override fun onRefresh() {

    }

    fun search(keyword: String) {
        listType = ListStyle.FILTERED
        this.keyword = keyword
        // Does nothing if no param has been set.
        getParam()?.let { onParamChanged(it) }
    }

    companion object Factory {
        fun create(param: ContactsRefParam) = RefContactsFragment().apply {
            setParam(param)
        }
    }
}
