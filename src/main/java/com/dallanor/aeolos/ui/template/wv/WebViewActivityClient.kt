package com.dallanor.aeolos.ui.template.wv

import android.webkit.WebView
import android.webkit.WebViewClient

/** 하나의 WebView가 새로운 브라우저를 호출하지 않도록 만들어줌
 * 'return false'를 하는 경우 이 WebView에서 열림 */
class WebViewActivityClient internal constructor() : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return false
    }
}
