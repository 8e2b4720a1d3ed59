/*
 * Shows a screen that lists open-source licenses. initViews styles the toolbar, reads the license
 * records from an MpOpenSourceLicense instance resolved through Koin, maps each record to a name
 * and description DTO for a RecyclerView adapter, and registers a back handler. A tap on the
 * toolbar's navigation icon goes through the back-pressed dispatcher, so it ends in the same
 * finish-and-transition path as the system back gesture.
 */
package com.dallanor.aeolos.ui.setting.v2.opensource

import android.view.View
import app.ui.base.BaseBindingActivity
import com.dallanor.aeolos.model.v2.settings.MpOpenSourceLicense
import com.dallanor.aeolos2.R
import app.databinding.ListScreenBinding2 as ListScreenBinding
import app.licenses.LicenseListAdapter
import app.licenses.OpenSourceDto
import org.koin.android.ext.android.get
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applySlideDownReverseTransition

class OpenSourceActivity : BaseBindingActivity<ListScreenBinding>(R.layout.activity_open_source) {

    override fun initViews() {
        setupToolbar()
        loadLicenses()
        registerBackHandler()
    }

    private fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.listItem.setTitle(getString(R.string.setting_app_opensource))
        UiHelper.setStatusBarStyle(activity = this)
        binding.appBar.outlineProvider = null
        binding.listItem.toolbar.setNavigationOnClickListener { handleNavClick(it) }
    }

    private fun loadLicenses() {
        // Koin's get resolves the instance on each call and throws if no definition is registered.
        // The records are read once, when the views are set up.
        val dbLicenses = get<MpOpenSourceLicense>().licenses

        val items = dbLicenses.map { record ->
            OpenSourceDto(record.name, record.description)
        }

        binding.recyclerList.apply {
            adapter = LicenseListAdapter(items)
            // The adapter is built once from a fixed list, so the RecyclerView's own size does not
            // depend on adapter changes.
            setHasFixedSize(true)
        }
    }

    private fun registerBackHandler() {
        addOnBackPressedHandler {
            finish()
            applySlideDownReverseTransition()
        }
    }

    private fun handleNavClick(it: View) {
        // Dispatching a back press runs the handler registered in registerBackHandler, so the
        // navigation icon also closes the screen with the slide-down transition.
        onBackPressedDispatcher.onBackPressed()
    }
}
