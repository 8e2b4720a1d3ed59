/*
 * Shows an approval line as a vertical list fed by the activity-scoped AppViewModel, which is
 * shared with other fragments of the same activity.
 */
package app.eas2

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import approval3.AppViewModel
import app.databinding.FragmentEasApprovalLineBinding
import app.eas.ui.ApprovalLineAdapter
import app.ui.base.BaseFragment
import com.dallanor.aeolos2.R

class EasApprovalLineFragment : BaseFragment<FragmentEasApprovalLineBinding, Unit>() {
    private val viewModel: AppViewModel by activityViewModels()

    private fun setupRecyclerView() {
        val viewBinding = binding
        viewBinding.listView.layoutManager = LinearLayoutManager(viewBinding.root.context)
        viewBinding.listView.adapter = adapter
    }


    /**
     * Created with the fragment instance rather than the view, so the same adapter and its items
     * are reattached whenever setupRecyclerView runs for a new view.
     */
    private val adapter = ApprovalLineAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_eas_approval_line

    override fun initViews() {
    }

    override fun onParamReady() {
        // Observed with the view as owner, so it ends when the view is destroyed; null values are
        // skipped.
        viewModel.approvalStateLiveData.observe(viewLifecycleOwner) {
            it?.let(adapter::submitItem)
        }

    }

    companion object {
        // 받을 파라미터는 없. 없으니 param 은 Unit.
        fun newInstance(): EasApprovalLineFragment = EasApprovalLineFragment().apply {
            param = Unit
        }
    }

    /**
     * The list is wired here, so the binding must already exist whenever the base class calls
     * this.
     */
    override fun onParamChanged(param: Unit) {
        setupRecyclerView()
    }
}
