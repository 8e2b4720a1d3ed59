/*
 * Shows one switch row for database encryption that is driven by DbStatusViewModel.status. A null
 * status is ignored. A true status disables the row and attaches no listeners. A false status
 * enables the row and binds its click and checked listeners. Turning the switch on opens a dialog
 * that cannot be cancelled; its negative action restarts with logout, and its positive action
 * turns the switch back off.
 */
package com.dallanor.aeolos.ui.setting.v2.dbencryption

import android.view.View
import android.widget.CompoundButton
import app.ui.base.BaseActivity
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView
import com.dallanor.aeolos2.R
import app.databinding.SettingsScreenBinding
import app.dialog.ActionDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.status.DbStatusViewModel
import app.ui.ReAuthHelper
import app.ui.UiHelper
import androidx.lifecycle.Observer
import util.addOnBackPressedHandler
import util.applyRightTransition

class EncryptSettingActivity : BaseActivity<SettingsScreenBinding, DbStatusViewModel>() {

    private val viewModel: DbStatusViewModel by viewModel()

    override fun createViewModel(): DbStatusViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.activity_encrypt_setting

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
    }

    override fun onBindingReady() {
        // Listeners are bound again on every false emission.
        viewModel.status.observe(this, Observer<Boolean?> { encrypted ->
            encrypted ?: return@Observer

            println("probe :: encrypted : $encrypted")
            binding.itemHtmlSignature.isEnabled = !encrypted
            if (!encrypted) {
                bindToggleListeners()
            }
        })
    }

    private fun bindToggleListeners() {
        binding.itemHtmlSignature.apply {
            // A tap anywhere on the row flips the switch, and that change goes to onToggleChecked.
            setOnClickListener { view -> onToggleClicked(this, view) }
            setOnCheckedChangedListener(::onToggleChecked)
        }
    }

    private fun onToggleClicked(toggle: BasicSettingItemView, view: View) {
        toggle.toggleSwitch()
    }

    private fun onToggleChecked(button: CompoundButton, checked: Boolean) {
        // Turning the switch off does nothing, so only switching it on asks for confirmation.
        if (checked) {
            showEncryptWarningDialog()
        }
    }

    private fun showEncryptWarningDialog() {
        ActionDialog(this).apply {
            setTitle(resources.getString(R.string.dbencsetting_alert_msg))
            setDescription(resources.getString(R.string.dbencsetting_alert_sub_msg))
            setCancelable(false)
            setNegativeButton {
                ReAuthHelper.startRestartWithLogout(this@EncryptSettingActivity, false)
            }
            setPositiveButton {
                // Turning the switch back off calls onToggleChecked with false, which is ignored,
                // so the dialog does not open again.
                binding.itemHtmlSignature.setMenuSwitchChecked(false)
            }
            show()
        }
    }

    private fun setupBackHandler() {
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.itemList.setTitle(getString(R.string.dbencsetting_title))
        UiHelper.setStatusBarStyle(this)
        binding.appBar.outlineProvider = null
        // The toolbar icon goes through the dispatcher, so it takes the same finish-and-transition
        // path as the system back button.
        binding.itemList.iconView.setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
    }
}
