package com.dallanor.aeolos.ui.setting.v2.alarm.eas

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import com.dallanor.aeolos2.R
import app.databinding.ListScreenBinding
import eas.kind.KindAdapter
import eas.kind.KindCategory
import eas.kind.KindViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applyRightTransition
import util.setVisibleAll

/**
 * This activity displays a user interface for configuring EAS alarm settings
 * for approval, inquiry and draft kinds.
 */
class EasAlarmSettingActivity : BaseActivity<ListScreenBinding, KindViewModel>() {

    private val viewModel: KindViewModel by viewModel()
    private lateinit var approvalAdapter: KindAdapter
    private lateinit var inquiryAdapter: KindAdapter
    private lateinit var draftAdapter: KindAdapter

    override fun getLayoutId(): Int = R.layout.activity_eas_alarm_setting
    /**
     * Returns the same delegated instance, so the base class and this activity share one view
     * model.
     */
    override fun createViewModel(): KindViewModel = viewModel

    /**
     * Observes the view model data and updates the UI.
     */
    override fun onBindingReady() {
        // Observe filter changes
        viewModel.filter.observe(this, ObserverAdapter {
            it?.let { filter -> }
        })

        // Show or hide UI based on enabled state
        viewModel.enabledState.observe(this, ObserverAdapter { visible ->
            visible?.let {
                // One flag shows or hides all three sections together.
                setVisibleAll(listOf(binding.contentLayout, binding.footerLayout, binding.emptyLayout), it)
            }
        })

        // Observe and process the full list of kinds
        viewModel.kinds.observe(this) { nodes ->
            binding.listView.layoutManager = LinearLayoutManager(this)
            binding.listView.setHasFixedSize(true)

            binding.secondListView.layoutManager = LinearLayoutManager(this)
            binding.secondListView.setHasFixedSize(true)

            binding.thirdListView.layoutManager = LinearLayoutManager(this)
            binding.thirdListView.setHasFixedSize(true)

            // A new adapter and layout manager are made on every kinds emission, so the lateinit
            // adapters are only set after the first emission and must not be read before it.
            approvalAdapter = KindAdapter(this, viewModel)
            inquiryAdapter = KindAdapter(this, viewModel)
            draftAdapter = KindAdapter(this, viewModel)

            binding.listView.adapter = approvalAdapter
            binding.secondListView.adapter = inquiryAdapter
            binding.thirdListView.adapter = draftAdapter

            // Each section shows only nodes of its own category and drops every level 1 node, so
            // an empty filtered list leaves that section empty.
            val approvalList = nodes.filter {
                it.kindType == KindCategory.APPROVAL && it.level != 1
            }
            val inquiryList = nodes.filter {
                it.kindType == KindCategory.INQUIRY && it.level != 1
            }
            val draftList = nodes.filter {
                it.kindType == KindCategory.DRAFT && it.level != 1
            }

            // Each adapter gets its own mutable copy rather than the filtered list itself.
            approvalAdapter.submitKinds(approvalList.toMutableList())
            inquiryAdapter.submitKinds(inquiryList.toMutableList())
            draftAdapter.submitKinds(draftList.toMutableList())
        }

        // Observe global check state (affects toggle icon)
        viewModel.allChecked.observe(this, ObserverAdapter { checked ->
            checked?.let { updateAlarmIcon(it) }
        })
    }

    /**
     * Initializes views and sets up UI behavior.
     */
    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        bindToggleClick()
    }

    /**
     * Updates the icon to reflect whether all alarms are checked.
     *
     * @param checked true if all alarms are enabled, false otherwise.
     */
    private fun updateAlarmIcon(checked: Boolean) {
        val iconResId = if (checked) R.drawable.ic_alarm_checked else R.drawable.ic_alarm_unchecked
        binding.emptyImage.setImageResource(iconResId)
    }

    /**
     * Binds the toggle click listener.
     */
    private fun bindToggleClick() {
        binding.headerLayout.setOnClickListener { onToggleClicked(it) }
    }

    /**
     * Handles the click event on the toggle button.
     * Toggles the check state of all kinds.
     */
    private fun onToggleClicked(view: View) {
        // Does nothing while allChecked has no value yet; otherwise it asks the view model to set
        // every kind to the opposite of the current state.
        viewModel.allChecked.value?.let { viewModel.checkAllKinds(!it) }
    }

    /**
     * Sets up the Toolbar with a click listener for the 'back' button.
     */
    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.toolbar.setTitle(getString(R.string.setting_alarm_eas_title_type))
        UiHelper.setStatusBarStyle(this)
        // Clears the outline so the app bar draws no elevation shadow.
        binding.appBar.outlineProvider = null
        binding.toolbar.iconView.setOnClickListener { onMoreClicked(it) }
    }

    /**
     * Handles back press to exit the activity and apply transition animation.
     */
    private fun setupBackHandler() {
        addOnBackPressedHandler {
            finish()
            // The transition is applied right after finish so it replaces the default exit
            // animation.
            applyRightTransition()
        }
    }

    /**
     * Handles clicks on the toolbar button by dispatching a back press.
     */
    private fun onMoreClicked(view: View) {
        // Goes through the dispatcher so the handler from setupBackHandler runs, giving the same
        // finish and transition as a system back press.
        onBackPressedDispatcher.onBackPressed()
    }
}
