/*
 * Runs an email-first login screen that hands authentication to a WebView. The companion's create
 * stores the arguments. onViewCreated builds a LoginHelper from them and wires the views.
 * openAuthPage and initLogin switch the screen between the email form and the web page. The page
 * reports back through webCallback, which forwards tokens to LoginHelper and resets the form on
 * most errors. authParams must come from create; without it onViewCreated returns early and
 * loginHelper and webView stay unset. Login subscriptions live in disposables until the fragment
 * itself is destroyed.
 */
package app.login2

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import app.auth.AuthManager
import app.auth.R
import app.provider.AuthProvider
import app.auth.databinding.LoginBinding
import app.auth.ErrorMessages
import app.session.PromptToken
import app.session.SessionListener
import app.auth2.ErrorCode
import app.login3.LoginWebViewClient
import app.util2.LocaleProvider

class LoginFragment : Fragment(), Navigator {

    private lateinit var binding: LoginBinding
    /**
     * Built in onViewCreated only when authParams is present, which is why onDestroyView checks
     * isInitialized before using it.
     */
    private lateinit var loginHelper: LoginHelper
    /**
     * Assigned in startWebLogin; openAuthPage, onLogout and initLogin read it directly, so calling
     * them before onViewCreated throws on the unset lateinit field.
     */
    private lateinit var webView: WebView
    private val disposables = CompositeDisposable()
    /**
     * Set only by create; it stays null for a fragment constructed any other way, and then
     * onViewCreated skips all setup.
     */
    private var authParams: AuthParams? = null

    /**
     * Does nothing when no view has focus, because hiding needs the focused view's window token.
     */
    fun hideKeyboard() {
        val currentFocus = activity?.currentFocus
        if (currentFocus != null) {
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    fun showKeyboard() {
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Targets the email field specifically, whichever view currently holds focus.
        inputMethodManager.showSoftInput(binding.etEmail, 0)
    }

    private fun observeLoading() {
        // Tied to viewLifecycleOwner so updates stop with the view; the spinner is GONE rather
        // than INVISIBLE when idle.
        loginHelper.loadingState.observe(viewLifecycleOwner) { _loading ->
            binding.pbLoading.visibility = if (_loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Not-found pages and error dialogs send the user back to the email form through initLogin,
     * while a network error only shows a toast.
     */
    private val webCallback = object : LoginCallback {
        override fun onTokenReceived(
            accessToken: String,
            accessTokenExpiredAt: Long,
            refreshToken: String,
            refreshTokenExpiredAt: Long,
        ) {
            loginHelper.onTokenReceived(accessToken, accessTokenExpiredAt, refreshToken, refreshTokenExpiredAt)
        }

        override fun onNetworkError() {
            Toast.makeText(binding.root.context, binding.root.context.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
        }

        override fun onNotFound() {
            // Resets without raising the keyboard, because the error layout is shown next and the
            // login button is disabled.
            initLogin(false)
            failedDiscovery(ErrorCode.NOT_FOUND_PAGE)
        }

        override fun showErrorDialog(errorCode: Long) {
            // Maps the numeric code to a string resource; confirming or cancelling the dialog both
            // reset to the email form.
            val messageRes = ErrorMessages.messageRes(errorCode)
            val message = binding.root.context.getString(messageRes)
            AlertDialog.Builder(binding.root.context).apply {
                setMessage(message)
                setPositiveButton(binding.root.context.getString(R.string.confirm)) { _, _ ->
                    initLogin()
                }
                setOnCancelListener {
                    initLogin()
                }
                binding.viewSafHolder.visibility = View.GONE
            }.show()
        }

        override fun setLoading(loading: Boolean) {
            loginHelper.setLoading(loading)
        }

        // Loads an empty string into the WebView to drop the current page, logs out any partial
        // session, and brings back the email form focused on the email field; pass false to keep
        // the keyboard down.
        override fun initLogin(isShowKeyboard: Boolean) {
            webView.loadUrl("")
            loginHelper.logout()
            binding.viewSafHolder.visibility = View.GONE
            binding.layEmail.visibility = View.VISIBLE
            binding.etEmail.requestFocus()
            if (isShowKeyboard) showKeyboard()
        }
    }

    /**
     * The email watcher undoes this: typing a valid address hides layError and re-enables
     * btnLogin.
     */
    private fun failedDiscovery(errorType: ErrorCode) {
        setVisible(binding.layError, true)
        with(binding) {
            errorMessageText.text = root.context.getString(errorType.errorMessageRes)
            btnLogin.isEnabled = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_login, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The guard covers a view created without authParams, where loginHelper was never built.
        if (::loginHelper.isInitialized) loginHelper.logout()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Disposed here rather than in onDestroyView, so login subscriptions outlive a destroyed
        // view.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onLogout() {
        // Drops cached pages and back history so the next login starts from a fresh WebView.
        webView.clearCache(true)
        webView.clearHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val authParams = this.authParams ?: return

        // Passes the fragment itself and failedDiscovery so the helper can call back into this
        // screen.
        loginHelper = LoginHelper(
            requireContext(),
            this,
            authParams.authManager,
            authParams.cb,
            authParams.authManagerTransfer,
            this::failedDiscovery
        )

        with(binding) {
            // Must follow the LoginHelper construction, since startWebLogin calls logout on it,
            // and must come before anything that uses webView, which it assigns.
            startWebLogin(authParams.authManager.userAgentValue())
            showTitle(authParams.authManagerTransfer.title, authParams.authManagerTransfer.icon)
            applyProviderStyle(authParams.authManagerTransfer.provider)
            updateServerModeLabel()
            bindListeners(authParams)
            observeLoading()

            // 인트로 통과 시 플로우
            if (authParams.authManagerTransfer.introMode == StartMode.INTRO_SKIP) {
                binding.layIntro.visibility = View.GONE
            }

            // 프롬프트 힌트가 있으면 바로 로그인 시작
            if (authParams.promptHint != null) {
                // A prompt hint starts login with its token's username instead of a typed email.
                disposables.add(loginHelper.startLogin(authParams.promptHint.token.username))
            }
            showSignUpButton(authParams.authManagerTransfer.isSignupVisible)
        }
    }

    private fun LoginBinding.startWebLogin(url: String) {
        // Hooks webCallback to wvLogin so page events reach this fragment, then logs out and hides
        // the keyboard so setup starts signed out.
        webView = LoginWebViewClient().configure(wvLogin, webCallback, url)
        loginHelper.logout()
        hideKeyboard()
    }

    private fun LoginBinding.showTitle(title: String, icon: Drawable) {
        txvTitle.text = title
        imvIcon.setImageDrawable(icon)
    }

    private fun LoginBinding.applyProviderStyle(provider: AuthProvider) {
        // Only these two providers get the alternate title and start-button styling; others keep
        // the layout defaults.
        if (provider == AuthProvider.AEOLOS || provider == AuthProvider.ANT) {
            txvTitle.setTextAppearance(R.style.LoginTitleText)
            btnStart.background = ContextCompat.getDrawable(binding.root.context, R.drawable.btn_start_background)
            btnStart.setTextAppearance(R.style.LoginButtonText)
        }
    }

    private fun LoginBinding.bindListeners(authParams: AuthParams) {
        btnStart.setOnClickListener { onStartClick(it) }
        btnLogin.setOnClickListener { onLoginClick(it) }
        btnBack.setOnClickListener { onWebBackClick(it) }
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Rechecked on every change: a valid address hides layError (INVISIBLE, so it
                    // keeps its space) and enables login; an invalid one only disables login and
                    // leaves any error showing.
                    val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(it).matches()
                    if (isEmailValid) binding.layError.visibility = View.INVISIBLE
                    binding.btnLogin.isEnabled = isEmailValid
                }
            }
        })
        btnClose.setOnClickListener { onCloseClick(authParams, it) }
    }

    private fun onCloseClick(authParams: AuthParams, view: View) {
        // Closing is left entirely to the host; the fragment does no cleanup here.
        val closeCallback = authParams.authManagerTransfer.closeCallback
        closeCallback.invoke()
    }

    private fun showSignUpButton(isSignUpVisible: Boolean) {
        // Only a visible button gets the server mode listener.
        if (isSignUpVisible) {
            binding.btnSignUp.run {
                visibility = View.VISIBLE
                setOnClickListener { openServerMode(it) }
            }
        }
    }

    private fun onStartClick(view: View) {
        val introLeave = AnimationUtils.loadAnimation(binding.root.context, R.anim.intro_leave)
        binding.layIntro.startAnimation(introLeave)
        setVisible(binding.layIntro, false)
        binding.etEmail.requestFocus()
        showKeyboard()
    }

    private fun openServerMode(view: View) {
        val dialog = ServerModeManager.getModeDialog(binding.root.context)
        // The callback refreshes the mode labels so the screen shows the newly chosen mode.
        dialog.bindListeners {
            updateServerModeLabel()
        }
        dialog.show()
    }

    private fun onLoginClick(view: View) {
        // Each press adds another subscription; all of them are released together in onDestroy.
        disposables.add(loginHelper.startLogin(binding.etEmail.text.toString()))
    }

    private fun onWebBackClick(view: View) {
        val webViewLeave = AnimationUtils.loadAnimation(binding.root.context, R.anim.web_view_leave)
        // The email layout animates while initLogin resets the WebView and shows the form again.
        binding.layEmail.startAnimation(webViewLeave)
        webCallback.initLogin()
    }

    override fun openAuthPage(uri: Uri) {
        // The header carries the app locale as a language tag, for example a Korean locale in
        // Korea gives "ko-KR".
        val localeTag = LocaleProvider.getLocale().toLanguageTag()
        val additionalHeaders = mapOf("Accept-Language" to localeTag)
        webView.loadUrl(uri.toString(), additionalHeaders)
        // Swaps the email form for the web page holder and shows the back button, which leads to
        // onWebBackClick.
        binding.layEmail.visibility = View.GONE
        binding.viewSafHolder.visibility = View.VISIBLE
        binding.wvLogin.requestFocus()
        binding.btnBack.visibility = View.VISIBLE
    }

    fun updateServerModeLabel() {
        val ctx = requireContext()
        // Reads the marker files on every call, so a dialog change shows up right away.
        val mode = ServerModeManager.loadMode(ctx)
        val label = when (mode) {
            ServerMode.PRODUCT -> ""
            ServerMode.PRESET -> "PRESET MODE"
            ServerMode.TEST -> "TEST MODE"
            ServerMode.DEV -> "DEV MODE"
        }
        // PRODUCT hides txvDevMode and blanks both labels; any other mode shows its name on the
        // login and email screens.
        setVisible(binding.txvDevMode, mode != ServerMode.PRODUCT)
        binding.txvModeLogin.text = label
        binding.txvModeEmail.text = label
    }

    companion object {
        /**
         * The only place authParams is set, so fragments must be made here for onViewCreated to do
         * anything.
         */
        fun create(
            authManager: AuthManager,
            cb: SessionListener,
            authManagerTransfer: LoginHost,
            promptHint: PromptToken?,
        ): LoginFragment {
            val fragment = LoginFragment()
            fragment.authParams = AuthParams(
                authManager, cb, authManagerTransfer, promptHint,
            )
            return fragment
        }

        class AuthParams(
            val authManager: AuthManager,
            val cb: SessionListener,
            val authManagerTransfer: LoginHost,
            val promptHint: PromptToken?
        )

        /**
         * Accepts null views; hidden views use GONE and give up their layout space.
         */
        fun setVisible(view: View?, visible: Boolean) {
            view?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
