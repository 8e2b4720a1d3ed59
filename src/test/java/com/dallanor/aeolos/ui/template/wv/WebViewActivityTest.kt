/*
 * Starts the web-view activity under Robolectric with a page address in its intent extra and
 * checks how it sets up its WebView: scripts on, its own client installed, the page loaded first,
 * then a body script once progress reaches 100, and text zoom left at 100.
 */
package com.dallanor.aeolos.ui.template.wv

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import com.dallanor.aeolos2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewActivityTest {

    @Test
    fun showsThePageInItsOwnWebViewWithScriptsOn() {
        val intent = Intent().putExtra("KEY_VIEW_URL", "https://www.example/notice")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.wv_Webview)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(shadowOf(webView).webViewClient is WebViewActivityClient)
        // The page is loaded first, then the body script runs on it once the page has loaded.
        assertEquals("https://www.example/notice", shadowOf(webView).lastLoadedUrl)
        // Progress 100 is what triggers the body script; the !! throws if setup left no chrome
        // client on the view.
        webView.webChromeClient!!.onProgressChanged(webView, 100)
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:setBodyContent("))
        assertEquals(100, webView.settings.textZoom)
    }
}
