/*
 * Alert dialog for choosing the server mode. At construction it inflates its layout, sets that
 * layout as its view and marks the stored mode by showing that mode's marker and indicator.
 * Callers must call bindListeners to make the four buttons respond. Each button passes its mode to
 * selectMode, then runs viewChange and then dismisses the dialog.
 */
package app.serverselect

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.auth.R
import app.auth.databinding.ServerSelectBinding
import app.login2.ServerMode
import app.login2.ServerModeManager

class ServerSelectDialog(
  private val ctx: Context,
  private val selectMode: (Context, ServerMode) -> Unit,
) : AlertDialog(ctx) {
  private lateinit var dialogBinding: ServerSelectBinding

  init {
    inflateBinding()
  }

  @SuppressLint("InflateParams")
  private fun inflateBinding() {
    dialogBinding = DataBindingUtil.inflate(
      LayoutInflater.from(ctx),
      R.layout.dialog_server_select,
      null,
      false
    )
    // Only the stored mode's views are made visible, while the others keep the visibility set in
    // the layout.
    updateVisibility()
    setTitle(null)
    setCancelable(true)
  }

  private fun updateVisibility() {
    setView(dialogBinding.root)
    // Shows the views that mark the currently stored server mode
    val views = when (ServerModeManager.loadMode(ctx)) {
      ServerMode.PRODUCT -> listOf(dialogBinding.productMarker, dialogBinding.productIndicator)
      ServerMode.PRESET -> listOf(dialogBinding.presetMarker, dialogBinding.presetIndicator)
      ServerMode.TEST -> listOf(dialogBinding.testMarker, dialogBinding.testIndicator)
      ServerMode.DEV -> listOf(dialogBinding.devMarker, dialogBinding.devIndicator)
    }
    views.forEach { it.visibility = View.VISIBLE }
  }

  private fun onProductClick(
    viewChange: () -> Unit,
    view: View,
  ) {
    selectMode(ctx, ServerMode.PRODUCT)
    viewChange()
    dismiss()
  }

  private fun onPresetClick(
    viewChange: () -> Unit,
    view: View,
  ) {
    selectMode(ctx, ServerMode.PRESET)
    viewChange()
    dismiss()
  }

  private fun onTestClick(
    viewChange: () -> Unit,
    view: View,
  ) {
    selectMode(ctx, ServerMode.TEST)
    viewChange()
    dismiss()
  }

  private fun onDevClick(
    viewChange: () -> Unit,
    view: View,
  ) {
    selectMode(ctx, ServerMode.DEV)
    viewChange()
    dismiss()
  }

  /**
   * Until this is called, taps do nothing; calling it again replaces the earlier listeners.
   */
  fun bindListeners(viewChange: () -> Unit) {
    dialogBinding.productButton.setOnClickListener { onProductClick(viewChange, it) }
    dialogBinding.presetButton.setOnClickListener { onPresetClick(viewChange, it) }
    dialogBinding.testButton.setOnClickListener { onTestClick(viewChange, it) }
    dialogBinding.devButton.setOnClickListener { onDevClick(viewChange, it) }
  }

}
