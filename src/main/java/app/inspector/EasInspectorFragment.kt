/*
 * Shows the inspector list held in an activity-scoped view model and tells its creator whether
 * that list has any entries. newInstance is the intended way to build the fragment: it stores the
 * callback and sets param. When param changes, the recycler view is wired up; when param is ready,
 * observation starts. For each non-null list, the fragment sets the root layout's visibility,
 * passes the same flag to the callback, then hands the list to the adapter.
 */
package app.inspector

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FolderListBinding
import app.eas.ui.InspectorAdapter
import app.ui.base.BaseFragment
import app.util.setVisible
import approval3.AppViewModel
import com.dallanor.aeolos2.R

class EasInspectorFragment : BaseFragment<FolderListBinding, Unit>() {

    private val viewModel by activityViewModels<AppViewModel>()

    private val adapter = InspectorAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_eas_inspector
    }

    override fun initViews() {

    }

    override fun onParamChanged(param: Unit) {
        setupRecyclerView()
    }

    override fun onParamReady() {
        viewModel.inspectorListLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so the previous visibility and list stay in place.
            it?.let { inspectorList ->
                val visible = inspectorList.isNotEmpty()
                binding.rootLayout.setVisible(visible)
                inspectorCallback.invoke(visible)
                adapter.submitList(inspectorList)
            }
        }
    }

    /**
     * Defaults to a no-op. A fragment built without newInstance, such as one the system recreates,
     * then does nothing instead of failing when it reports visibility.
     */
    private var inspectorCallback: (Boolean) -> Unit = NoOpCallback

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = adapter
    }

    companion object Factory {
        fun newInstance(inspectorCallback: (Boolean) -> Unit): EasInspectorFragment {
            return EasInspectorFragment().also { fragment ->
                fragment.inspectorCallback = inspectorCallback
                fragment.param = Unit
            }
        }
    }

}

private object NoOpCallback : (Boolean) -> Unit {
    override fun invoke(version: Boolean) {
        /*no op*/
    }
}
