/*
 * Shows one page in a WebView. The URL comes from the launching Intent, and once loading reaches
 * 100 percent a script call pushes fixed text into the page. onCreate configures the settings,
 * starts the load and installs a client that keeps navigation inside this view. It also installs a
 * chrome client that watches load progress. Each time the view is focused, a single layout-change
 * listener is re-attached.
 */
package com.dallanor.aeolos.ui.template.wv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.dallanor.aeolos2.R

class WebViewActivity : Activity() {
    private lateinit var webView: WebView
    /**
     * The listener is kept in a field so the same instance reaches both
     * removeOnLayoutChangeListener and addOnLayoutChangeListener, since a new lambda would not
     * match the registered one.
     */
    private val layoutListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> onViewLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        webView = findViewById(R.id.wv_Webview) as WebView
        webView.settings.also {
            it.javaScriptEnabled = true
            it.loadsImagesAutomatically = true
            it.domStorageEnabled = true
            it.loadWithOverviewMode = true
            it.defaultTextEncodingName = "utf-8"
            it.javaScriptCanOpenWindowsAutomatically = true
            it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            it.setSupportMultipleWindows(false)
            it.setGeolocationEnabled(false)
            it.textZoom = 100
            it.builtInZoomControls = false
        }
        // loadUrl only starts the load, so the clients assigned just after it are in place for
        // this page's callbacks.
        webView.loadUrl(extractUrl(intent))
        webView.requestFocus()
        webView.webViewClient = WebViewActivityClient()
        // The page defines setBodyContent, so the script runs once the page has loaded.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The javascript: URL runs the script in the page that is already loaded instead
                // of navigating away from it.
                if (newProgress == 100) view.loadUrl("javascript:setBodyContent('가나다라마바사아자차카타파하');")
            }
        }
        webView.setOnFocusChangeListener { v, hasFocus -> onWebViewFocusChange(v, hasFocus) }
    }

    private fun onWebViewFocusChange(v: View, hasFocus: Boolean) {
        if (v.hasFocus()) {
            // Removing before adding leaves exactly one registration, however often focus returns.
            webView.removeOnLayoutChangeListener(layoutListener)
            webView.addOnLayoutChangeListener(layoutListener)
        }
    }

    private fun onViewLayoutChanged(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

    }

    companion object {
        private const val KEY_VIEW_URL = "KEY_VIEW_URL"

        // Falls back to the bundled test page when no URL is given
        private fun extractUrl(intent: Intent): String {
            var viewUrl: String? = intent.getStringExtra(KEY_VIEW_URL)
            // A missing extra becomes an empty string, so it takes the same path as a
            // whitespace-only value.
            if (viewUrl == null) viewUrl = ""
            return if (viewUrl.isBlank()) {
                "file:///android_asset/test_view/test_view.html"
            } else viewUrl
        }
    }
}
