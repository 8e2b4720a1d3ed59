/*
 * Shows a settings page of terms and policy links. initViews styles the toolbar, wires three link
 * rows and registers a back handler. Two rows open web pages through an implicit ACTION_VIEW
 * intent. The third opens OpenSourceActivity inside the app with a slide-up transition. The
 * toolbar's navigation button does not call finish itself; it dispatches a back press through
 * onBackPressedDispatcher, which reaches the handler that setupBackButton registers.
 */
package com.dallanor.aeolos.ui.setting.v2.docs

import android.content.Intent
import android.net.Uri
import account.ui.AccountViewModel
import app.ui.base.BaseActivity
import com.dallanor.aeolos.ui.setting.v2.opensource.OpenSourceActivity
import com.dallanor.aeolos2.R
import app.databinding.SettingBasicBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applySlideDownReverseTransition
import util.applySlideUpTransition
import util.setOnSingleClickListener

class DocsActivity : BaseActivity<SettingBasicBinding, AccountViewModel>() {
    /**
     * Koin supplies the view model; the base class receives it through createViewModel.
     */
    private val viewModel: AccountViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_docs
    }

    override fun initViews() {
        setupToolbar()
        setupTermsLinks()
        setupBackButton()
    }

    override fun createViewModel(): AccountViewModel = viewModel

    // Toolbar 설정 - UiHelper 사용
    fun setupToolbar() {
        // The bar is styled before it is told to show the up arrow, so both calls act on the same
        // supportActionBar.
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.toolbar.title = getString(R.string.setting_app_terms_and_policies)

        // Status bar 설정
        UiHelper.setStatusBarStyle(this)

        // App bar의 그림자 제거
        binding.appBar.outlineProvider = null

        // Navigation button 클릭 시 뒤로 가기
        binding.toolbar.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun setupBackButton() {
        // Finishing and then applying the slide-down reverse transition mirrors the slide-up used
        // when the licenses screen is opened.
        addOnBackPressedHandler {
            finish()
            applySlideDownReverseTransition(this@DocsActivity)
        }
    }

    private fun setupTermsLinks() {
        binding.setvTermsOfService.setOnSingleClickListener {  // 이용 약관
            // Goes to whichever external app handles the https link, such as a browser, rather
            // than to a screen inside this app.
            openUrl("https://www.vendor.example/front/member/terms/service")
        }

        binding.setvTermsOfPrivacyPolicy.setOnSingleClickListener {  // 개인정보처리방침
            openUrl("https://www.vendor.example/front/member/terms/private")
        }

        binding.setvTermsOfOpensource.setOnSingleClickListener {  // 오픈소스 라이선스
            openLicenses()
        }
    }

    private fun openUrl(url: String) {
        // Android picks the receiving app from the URI, so this one method serves both policy
        // links.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun openLicenses() {
        // 오픈소스 라이선스 화면으로 이동
        val intent = Intent(this, OpenSourceActivity::class.java)
        // SINGLE_TOP reuses an OpenSourceActivity that is already on top of the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        // 슬라이드 업 전환 애니메이션
        applySlideUpTransition(this)
    }

    companion object
}
