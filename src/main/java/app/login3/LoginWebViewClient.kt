/*
 * Sets up a WebView to run a login page and turns what that page does into LoginCallback calls.
 * configure applies the settings, installs JsBridge under the script name "Android", and swaps in
 * LoginChromeClient and LoginPageClient. When a page whose URL contains "/callback" finishes
 * loading, LoginPageClient runs a script that passes the text of the first pre element to
 * JsBridge.getHtml. getHtml parses that text as JSON and reports either the tokens or a failure
 * that restarts the login. Error pages and load errors become showErrorDialog or onNotFound calls,
 * with codes taken from the URL or from the failure type.
 */
package app.login3

import android.net.UrlQuerySanitizer
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.auth.AuthManager
import app.login2.LoginCallback
import app.util2.WebLogFormatter
import org.json.JSONObject

class LoginWebViewClient : WebViewClient() {
    /**
     * Call this before loading any page, because an object added with addJavascriptInterface only
     * becomes visible to page script after the next load; the same view is returned so the call
     * can be chained.
     */
    fun configure(
        view: WebView,
        loginCallback: LoginCallback,
        userAgent: String,
    ): WebView {
        val settings = view.settings
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.setGeolocationEnabled(false)
        settings.loadsImagesAutomatically = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        val origAgent = settings.userAgentString
        val origAgentCheck = settings.userAgentString
        // A space is added only when there is an existing agent, so "Mozilla/5.0" with "App/1"
        // gives "Mozilla/5.0 App/1", and a blank original with "App/1" gives " App/1"... rather,
        // just the blank original followed by "App/1".
        val appendAgent = if (origAgentCheck == null || origAgentCheck.isBlank()) userAgent else " $userAgent"
        settings.userAgentString = origAgent + appendAgent

        settings.defaultTextEncodingName = "utf-8"
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        view.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // The name "Android" has to match window.Android in the script that onPageFinished
        // injects.
        view.addJavascriptInterface(JsBridge(loginCallback), "Android")
        view.webChromeClient = LoginChromeClient()
        view.webViewClient = LoginPageClient(loginCallback)
        return view
    }

    class JsBridge(private val loginCallback: LoginCallback) {
        @JavascriptInterface
        fun getHtml(html: String) {
            // Text that is not a JSON object makes this constructor throw JSONException, and then
            // no callback runs.
            val jsonObject = JSONObject(html)
            val accessToken = jsonObject.optString("access_token")
            // optString gives "" for a missing key, so a response with no token takes the error
            // branch; optLong gives 0 for missing expiry fields.
            if (!accessToken.isBlank()) {
                val expires = jsonObject.optLong("expires")
                val refreshToken = jsonObject.optString("refresh_token")
                val refreshTokenExpires = jsonObject.optLong("refresh_token_expires")
                loginCallback.onTokenReceived(accessToken,  expires,refreshToken, refreshTokenExpires)
            } else {
                // These defaults (0 and "") are logged when there is no "error" object; getInt and
                // getString throw if that object lacks "code" or "message".
                var code = 0
                var message = ""
                val error = jsonObject.optJSONObject("error")
                if (error != null) {
                    code = error.getInt("code")
                    message = error.getString("message")
                }
                // The failure is reported first, then logged, then initLogin starts the login
                // again.
                loginCallback.onNetworkError()
                AuthManager.logger.info("LoginWebSetting", "Login Error. code : $code, message : $message")
                loginCallback.initLogin()
            }
        }
    }

    /**
     * Copies every page console message into the app logger.
     */
    private inner class LoginChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            AuthManager.logger.info("LoginWebSetting", consoleMessage.message())
            return super.onConsoleMessage(consoleMessage)
        }
    }

    private inner class LoginPageClient(private val callback: LoginCallback) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The loading flag is cleared after each finished page and set again only while the
            // callback JSON is being read.
            callback.setLoading(false)
            AuthManager.logger.verbose("LoginWebSetting", "onPageFinished url : [" + url + "]")
            if (url.matches(".*/callback.*".toRegex())) {
                // The callback page shows the token JSON inside a <pre>; hand it to the JS bridge
                view.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('pre')[0].innerHTML);")
                callback.setLoading(true)
            }
            // For ".../native_app/error?code=42" the dialog gets 42; a missing or non-numeric code
            // throws inside the try and gives -1.
            if (url.matches(".*/native_app/error.*".toRegex())) {
                val errorCode: Long = try {
                    UrlQuerySanitizer(url).getValue("code").toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }

                callback.showErrorDialog(errorCode)
            }
        }

        override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
            super.onReceivedError(webView, webResourceRequest, webResourceError)
            AuthManager.logger.info("LoginWebSetting", "WebView onReceivedError. ${WebLogFormatter.describeRequest(webResourceRequest)}, ${WebLogFormatter.describeError(webResourceError)}")

            // A host lookup failure on any request goes to onNotFound and returns before the
            // do_login handling below.
            if (webResourceError?.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                callback.onNotFound()
                return
            }
            try {
                val url =
                    webResourceRequest?.url.toString()
                // Only failures of do_login requests open a dialog: codes in the first list give
                // -3, codes in the second give -2, and any other code is only logged.
                if (url.matches(".*/member/do_login.*".toRegex())) {
                    val errorCode = webResourceError?.errorCode
                    if (errorCode == WebViewClient.ERROR_UNKNOWN || errorCode == WebViewClient.ERROR_AUTHENTICATION || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION || errorCode == WebViewClient.ERROR_REDIRECT_LOOP || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME || errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_FILE || errorCode == WebViewClient.ERROR_FILE_NOT_FOUND || errorCode == WebViewClient.ERROR_TOO_MANY_REQUESTS || errorCode == WebViewClient.ERROR_UNSAFE_RESOURCE) {
                        callback.showErrorDialog(-3)
                    } else if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_IO || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
                        callback.showErrorDialog(-2)
                    }
                }
            } catch (e: Exception) {
                AuthManager.logger.error("LoginWebSetting", "unexpected", e)
            }
        }

        override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
            AuthManager.logger.info("LoginWebSetting", "WebView onReceivedHttpError. ${WebLogFormatter.describeRequest(webResourceRequest)}, ${WebLogFormatter.describeResponse(webResourceResponse)}")

            // Any HTTP error response, for any request the page makes, is reported as onNotFound.
            callback.onNotFound()
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        }
    }

    companion object
}
