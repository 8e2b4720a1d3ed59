/*
 * Shows a basic-style paged list of contact snippets for the group given in its SlashParam. When a
 * param arrives, onParamChanged turns on the options menu, builds a new adapter and recycler, and
 * sets the view model's type from the group's meta type. onParamReady observes the view model's
 * snippets and hands each non-null paged list to the adapter, clearing the loading flag.
 * newInstance attaches the param when the fragment is created.
 */
package contacts.slash

import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.enums.ContactsActivityTarget
import app.common.enums.ListStyle
import app.contacts.detail.ContactSnippetAdapter
import app.contacts3.ContactsViewModel
import app.contacts3.SlashParam
import app.databinding.ContactsBinding
import app.ui.base.BaseFragment
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos2.R
import androidx.paging.PagedList
import org.koin.androidx.viewmodel.ext.android.viewModel

class SlashTypeFragment : BaseFragment<ContactsBinding, SlashParam>() {

    /**
     * Assigned only in setupRecycler, so a snippet list reaching submitSnippets before
     * onParamChanged has run would throw on this lateinit field.
     */
    private lateinit var contactAdapter: ContactSnippetAdapter

    // Resolved on first access, owned by this fragment
    private val viewModel: ContactsViewModel by viewModel()


    override fun onParamChanged(param: SlashParam) {
        setHasOptionsMenu(true)
        viewModel.setLoading(false)
        setupRecycler(param)
        viewModel.setType(param.group.metaType)
    }

    override fun onParamReady() {
        viewModel.snippets.observe(viewLifecycleOwner) {
            if (it != null) onSnippetsChanged(it)
        }
    }

    private fun onSnippetsChanged(snippets: PagedList<MpContactSnippet>) {
        submitSnippets(snippets)
    }

    private fun submitSnippets(snippets: PagedList<MpContactSnippet>) = contactAdapter.submitList(snippets)
            .also {
                // Loading is cleared once the list has been handed to the adapter, not when paging
                // finishes.
                viewModel.setLoading(false)
           }

    private fun setupRecycler(param: SlashParam) {
        contactAdapter = ContactSnippetAdapter(
                requireActivity(),
                ContactsActivityTarget.SLASH, MpSystemContactFolder.META_GROUP, ListStyle.BASIC, param.callback
                )

        binding.list.run {
            layoutManager = LinearLayoutManager(requireActivity())
            setHasFixedSize(true)
            adapter = contactAdapter
        }
    }

    fun refreshAdapter() {
        // Rebinds every row without submitting a new list.
        contactAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_slash_type
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button finishes the whole activity, and the item is still passed on to
            // super.
            android.R.id.home -> requireActivity().finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initViews() {
        binding.setViewModel(viewModel)
    }



    companion object {
        fun newInstance(param: SlashParam): SlashTypeFragment {
            val fragment = SlashTypeFragment()
            fragment.setParam(param)
            return fragment
        }
    }

}
