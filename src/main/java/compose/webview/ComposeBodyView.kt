/*
 * Turns a WebView into the compose body editor. setupView loads a bundled HTML page, enables
 * scripting, registers two JavaScript bridges and attaches scroll, focus and page-load handlers,
 * so it must run before anything reads the lateinit fields. Page scripts send the body text
 * through getBody and focus through onFocused, and both are relayed to ScriptCallback, while
 * PageFinishedClient and FocusView drive ViewCallback. The outer ScrollView is shared: touch
 * interception follows the web view's scroll position, and its offset tracks the web view's size
 * while the editor has focus.
 */
package compose.webview

import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.View.OnLayoutChangeListener
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ScrollView
import app.common.enums.MailAction
import app.common.enums.MailEditAction
import app.common.enums.MailSendAction
import app.common.enums.RootType

class ComposeBodyView : WebViewClient(), View.OnScrollChangeListener {
  private var viewEditable = false
  private lateinit var viewHost: RootType

  private lateinit var composeMode: MailAction
  private lateinit var scriptCallback: ScriptCallback
  private lateinit var viewCallback: ViewCallback

  private lateinit var draftLock: Any
  private lateinit var scrollView: ScrollView

  fun setupView(
    view: WebView,
    draftLock: Any,
    scrollView: ScrollView,
    viewEditable: Boolean,
    composeMode: MailAction,
    viewHost: RootType,
    viewCallback: ViewCallback,
    scriptCallback: ScriptCallback
  ): WebView {
    this.viewEditable = viewEditable
    this.viewCallback = viewCallback
    this.scrollView = scrollView
    this.composeMode = composeMode
    this.viewHost = viewHost
    this.scriptCallback = scriptCallback
    this.draftLock = draftLock

    view.loadUrl("file:///android_asset/compose_body_view/compose_body.html")

    view.settings.run {
      javaScriptEnabled = true
      loadsImagesAutomatically = true
      domStorageEnabled = true
      loadWithOverviewMode = true
      defaultTextEncodingName = "utf-8"

      // for window.open() js function
      javaScriptCanOpenWindowsAutomatically = true

      mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

      setSupportMultipleWindows(false)

      setGeolocationEnabled(false)

      // Fixed at 100 so the page text ignores the system font-size setting.
      textZoom = 100
      setBuiltInZoomControls(false)
    }

    // The second argument is the global object name that page scripts call, e.g.
    // GetBodyContent.getBody(text).
    view.addJavascriptInterface(BodyContentBridge(), "GetBodyContent")
    view.addJavascriptInterface(FocusBridge(), "FocusCheck")
    view.isVerticalScrollBarEnabled = false
    view.setOnScrollChangeListener(this)
    view.webChromeClient = ConsoleLogClient()
    view.webViewClient = PageFinishedClient()


    // Built once here and then added or removed by FocusView as focus changes; removal only works
    // because it is the same instance each time.
    val layoutChangeListener = OnLayoutChangeListener{v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
      adjustScroll(scrollView, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }
    view.onFocusChangeListener = FocusView(composeMode, viewCallback, view, layoutChangeListener)
    return view
  }

  /**
   * While the web view is scrolled below its top, the outer ScrollView is told not to intercept
   * touches, so drags scroll the body. At scrollY 0 it may intercept again and scroll the whole
   * screen.
   */
  override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    if (scrollY == 0) {
      scrollView.requestDisallowInterceptTouchEvent(false)
    } else {
      scrollView.requestDisallowInterceptTouchEvent(true)
    }
  }

  // keeps the caret in view while the web view grows or shrinks
  private fun adjustScroll(
    scrollView: ScrollView,
    v: View?,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    // Shifts by the change in the web view's bottom edge: with scrollY 200, bottom growing from
    // 800 to 860 scrolls to 260, and a shrinking view scrolls back up.
    scrollView.scrollTo(0, scrollView.scrollY + (bottom - oldBottom))
  }

  private class FocusView internal constructor(
    private val composeMode: MailAction,
    private val viewCallback: ViewCallback,
    private val view:WebView,
    private val changeListener: OnLayoutChangeListener
  ) : OnFocusChangeListener {

    /**
     * prepareReply runs on every focus change, gained or lost, for REPLY and MODIFY. The layout
     * listener stays attached only while the view holds focus.
     */
    override fun onFocusChange(v: View, focused: Boolean) {
      if (composeMode === MailEditAction.REPLY || composeMode === MailEditAction.MODIFY) {
        viewCallback.prepareReply()
      }

      val hasFocus = v.hasFocus()
      if (hasFocus) {
        view.addOnLayoutChangeListener(changeListener)
        viewCallback.onFocusGained()
      } else if (!hasFocus) {
        view.removeOnLayoutChangeListener(changeListener)
      }
    }
  }

  /**
   * Called by page script on a WebView background thread. notifyAll under draftLock wakes any
   * threads waiting on that lock once onBodyReceived has run.
   */
  inner class BodyContentBridge {
    @JavascriptInterface
    fun getBody(body: String) {
      synchronized(draftLock) {
        scriptCallback.onBodyReceived(body)
        (draftLock as java.lang.Object).notifyAll()
      }
    }
  }

  inner class FocusBridge {
    @JavascriptInterface
    fun onFocused() {
      scriptCallback.onFocused()
    }
  }

  private inner class PageFinishedClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
      super.onPageFinished(view, url)

      // Runs after load so the page's setEditMode function exists; viewEditable is inlined as true
      // or false.
      view.loadUrl("javascript:setEditMode($viewEditable)")
      // EMAIL hosts map NORMAL and DRAFT to their own modes and everything else to default. BOARD
      // hosts map only NORMAL to normal mode. Other hosts get no mode call.
      if (viewHost == RootType.EMAIL) {
        if (composeMode === MailSendAction.NORMAL) {
          viewCallback.showNormalMode()
        } else if (composeMode === MailSendAction.DRAFT) {
          viewCallback.showDraftMode()
        } else {
          viewCallback.showDefaultMode()
        }
      } else if (viewHost == RootType.BOARD) {
        if (composeMode === MailEditAction.NORMAL) {
          viewCallback.showNormalMode()
        } else if (composeMode === MailEditAction.REPLY || composeMode === MailEditAction.MODIFY) {
          viewCallback.showDefaultMode()
        } else {
          viewCallback.showDefaultMode()
        }
      }
    }
  }
}
