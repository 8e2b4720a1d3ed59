/*
 * Sets up a WebView to show the bundled read_body.html page and routes its events. Page-load
 * completion and console messages go to a WebViewCallback, link taps go to deep-link or download
 * handlers or to an outside app, and image requests are fetched through OkHttp with a host cookie.
 * setupWebView and setupWebViewForEmail apply the same settings. The email variant first clears
 * cache and history and passes email and server host to the link client, while the plain variant
 * turns caching off. One ConsoleChromeClient is shared by both, and each setup call points it at
 * the newest callback.
 */
package app.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.widget.NestedScrollView
import app.log.LogWriter
import app.support2.CrashLogger
import app.support2.DeepLinkUtils
import app.support2.DeepLinkUtils.DeepLinkData
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ReadBodyWebView : WebViewClient(), View.OnScrollChangeListener {
    /**
     * A new instance is made on each setup call. email, serverHost and downloadLimitHandler are
     * supplied only by setupWebViewForEmail.
     */
    private inner class DeepLinkWebViewClient(
        private val deepLinkHandler: (DeepLinkData, String) -> Unit,
        private val downloadLimitHandler: ((String) -> Unit)? = null,
        private val email: String? = null,
        private val serverHost: String? = null
    ) : WebViewClient() {

        private fun normalizeUrl(url: String?): String {
            if (url == null) return ""
            return if (url.startsWith("file:///", true)) {
                url.replace("file:///", "http://")
            } else {
                url
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Runs setDisableEditMode in the loaded page's script, then notifies the callback.
            // viewCallback must already be set, and both setup methods set it before installing
            // this client.
            view.loadUrl("javascript:setDisableEditMode()")
            viewCallback.onPageFinished()
        }

        // Image requests are loaded here so that the server host cookie is sent with them.
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest
        ): WebResourceResponse? {
            return try {
                // The pattern may match anywhere in the URL, the query string included.
                val pattern = Regex("showImage.php")
                if (pattern.containsMatchIn(request.url.toString())) {
                    // A new OkHttpClient is built for each image request. Its interceptor sets the
                    // Cookie header to host_domain with the serverHost value on every outgoing
                    // request, replacing any earlier Cookie header.
                    val client = OkHttpClient.Builder()
                        .addInterceptor(object : Interceptor {

                            override fun intercept(interceptorChain: Interceptor.Chain): Response {

                                val request = interceptorChain.request()
                                val url = request.url
                                val builder: okhttp3.Request.Builder = request.newBuilder()
                                builder.header(
                                    "Cookie",
                                    "host_domain=$serverHost"
                                )
                                builder.url(url)
                                return interceptorChain.proceed(builder.build())
                            }
                        })
                        .build()
                    val okHttpRequest = Request.Builder().url(request.url.toString()).build()
                    // execute is synchronous, so the calling thread waits for the image. A thrown
                    // I/O error falls through to the catch below.
                    val response = client.newCall(okHttpRequest).execute()
                    // The MIME type and encoding come straight from the response headers and may
                    // be null. The body stream is handed to the WebView, which reads it.
                    WebResourceResponse(
                        response.header("content-type", null),
                        response.header("content-encoding", null),
                        response.body?.byteStream()
                    )
                } else {
                    // Other requests get the WebViewClient default, which lets the WebView load
                    // them itself.
                    super.shouldInterceptRequest(view, request)
                }
            } catch (e: Exception) {
                // On any failure the request is logged and left to the WebView's own loading.
                LogWriter.info("BodyWebSetting", -1L, "Fail intercept request : ${e}")
                super.shouldInterceptRequest(view, request)
            } 
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest?
        ): Boolean {
            val url = normalizeUrl(request?.url.toString())
            if (url.isEmpty()) {
                return false
            }
            try {
                // Deep-link parsing is tried first. When no email was given, an empty string is
                // passed.
                val deepLinkData = DeepLinkUtils.parseLink(url, email ?: "")
                when {
                    deepLinkData != null -> {
                        deepLinkHandler(deepLinkData, url)
                    }
                    url.startsWith("https://filefree") -> {
                        // Without a downloadLimitHandler, as in setupWebView, such links are
                        // consumed and nothing happens.
                        downloadLimitHandler?.invoke(url)
                    }
                    else -> {
                        // Any other link opens in an outside app. Clearing component and selector
                        // leaves only the action, category and URI to choose the target. If no app
                        // can take the link, startActivity throws and the catch records it.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        view.context.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                CrashLogger.recordException(e)
                e.printStackTrace()
            }
            // Returning true means the WebView never navigates away from read_body.html by itself,
            // whichever branch ran.
            return true
        }
    }

    private var scrollView: NestedScrollView? = null
    /**
     * onPageFinished reads this, so a setup method must run before any page finishes loading.
     */
    private lateinit var viewCallback: WebViewCallback

    private var deepLinkEnabled: Boolean = false

    /**
     * Configures the given WebView for plain reading, keeps the scroll view, and returns the same
     * WebView.
     */
    fun setupWebView(
        handleDeepLink: (DeepLinkData, String) -> Unit,
        webView: WebView,
        scrollView: NestedScrollView,
        viewCallback: WebViewCallback
    ) : WebView {
        this.scrollView = scrollView;
        this.viewCallback = viewCallback

        this.deepLinkEnabled = true;

        webView.loadUrl("file:///android_asset/read_body_view/read_body.html")

        val webSettings: WebSettings = webView.getSettings();
        webSettings.javaScriptEnabled = true;
        webSettings.loadsImagesAutomatically = true;
        webSettings.domStorageEnabled = true;

        // Set default encoding.
        webSettings.defaultTextEncodingName = "utf-8";
        // Disable geolocation.
        webSettings.setGeolocationEnabled(false);
        // Allow JavaScript window open.
        webSettings.javaScriptCanOpenWindowsAutomatically = true;
        // Disable multi window.
        webSettings.setSupportMultipleWindows(false);

        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

        // Adapt the page size to the screen size.
        webSettings.useWideViewPort = true;
        webSettings.loadWithOverviewMode = true;

        webSettings.builtInZoomControls = true;
        webSettings.setSupportZoom(true);
        webSettings.displayZoomControls = false;

        // Only this setup turns caching off. The email setup clears the cache instead and keeps
        // the default cache mode.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE;

        webView.setOnScrollChangeListener(this)
        // The shared chrome client now forwards console messages to this callback, replacing any
        // earlier one.
        chromeClient.setCallback(viewCallback)
        webView.webChromeClient = chromeClient
        webView.webViewClient = DeepLinkWebViewClient(handleDeepLink)


        return webView
    }

    fun setupWebViewForEmail(
        handleDeepLink: (DeepLinkData, String) -> Unit,
        handleDownloadLimit: ((String) -> Unit)?,
        email: String,
        serverHost: String,
        webView: WebView,
        viewCallback: WebViewCallback
    ) : WebView {
        this.viewCallback = viewCallback

        this.deepLinkEnabled = false;

        // Drops cached resources, disk files included, and the back history before the page is
        // loaded again.
        webView.clearCache(true)
        webView.clearHistory()

        webView.loadUrl("file:///android_asset/read_body_view/read_body.html")

        val webSettings: WebSettings = webView.getSettings();
        webSettings.javaScriptEnabled = true;
        webSettings.loadsImagesAutomatically = true;
        webSettings.domStorageEnabled = true;

        // Set default encoding.
        webSettings.defaultTextEncodingName = "utf-8";
        // Disable geolocation.
        webSettings.setGeolocationEnabled(false);
        // Allow JavaScript window open.
        webSettings.javaScriptCanOpenWindowsAutomatically = true;
        // Disable multi window.
        webSettings.setSupportMultipleWindows(false);

        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

        // Adapt the page size to the screen size.
        webSettings.useWideViewPort = true;
        webSettings.loadWithOverviewMode = true;

        webSettings.builtInZoomControls = true;
        webSettings.setSupportZoom(true);
        webSettings.displayZoomControls = false;

        webView.setOnScrollChangeListener(this)
        chromeClient.setCallback(viewCallback)
        webView.webChromeClient = chromeClient
        // This client gets the email and host, so deep-link parsing sees the email and image
        // requests carry the real server host.
        webView.webViewClient = DeepLinkWebViewClient(handleDeepLink, handleDownloadLimit, email, serverHost)


        return webView;
    }


    /**
     * Although it is declared after the setup methods, it is initialized during construction, so
     * it exists before either setup runs.
     */
    private val chromeClient = ConsoleChromeClient()

    private inner class ConsoleChromeClient : WebChromeClient() {

        private var callback: WebViewCallback? = null

        fun setCallback(callback: WebViewCallback) {
            this.callback = callback
        }

        // Messages that arrive before any setCallback are dropped. The default handler's result is
        // returned, so the message is not marked as handled.
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            callback?.onConsoleMessage(consoleMessage)
            return super.onConsoleMessage(consoleMessage)
        }
    }

    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }

    companion object {

    }
}
