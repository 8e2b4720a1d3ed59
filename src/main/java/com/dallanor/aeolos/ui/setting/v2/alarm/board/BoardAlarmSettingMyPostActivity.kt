/*
 * Shows the notification settings screen for the user's own posts, with a titled toolbar and back
 * handling. It registers itself as navigator on the shared board selection view model and observes
 * the board state without acting on its values.
 */
package com.dallanor.aeolos.ui.setting.v2.alarm.board

import app.ui.base.BaseActivity
import app.board2.BoardSelectionView
import app.board2.BoardSelectionViewModel
import com.dallanor.aeolos2.R
import app.databinding.AbstractContactSettingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applyRightTransition

class BoardAlarmSettingMyPostActivity : BaseActivity<AbstractContactSettingBinding, BoardSelectionViewModel>(), BoardSelectionView {

    private val viewModel: BoardSelectionViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_board_alarm_setting_my_post

    override fun showFolders(boardNameList: List<String>) {
    }

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
    }

    override fun onBindingReady() {
        viewModel.getBoardState().observe(this) {
            it ?: return@observe
        }


    }


    /**
     * 뒤로가기 핸들링
     */
    private fun setupBackHandler(){
        // Back closes the screen with the right transition; the toolbar icon reaches this through
        // the dispatcher.
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    override fun createViewModel(): BoardSelectionViewModel {
        // Sets the navigator before the base class receives the view model.
        viewModel.setNavigator(this)
        return viewModel
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.includedToolbar.setTitle(getString(R.string.setting_alarm_board_title_my))
        UiHelper.setStatusBarStyle(this)
        binding.appBar.outlineProvider = null
        binding.includedToolbar.iconView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
