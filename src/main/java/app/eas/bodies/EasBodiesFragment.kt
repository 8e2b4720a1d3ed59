package app.eas.bodies

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.attach.AttachManager
import app.attach.AttachUiKitHelper
import app.bodies2.BodiesItemFragment
import app.common.enums.BoardAccessType
import app.common.enums.WebViewErrorType
import app.databinding.EmailBodyItemBinding
import app.databinding.WebContentBinding as FragmentEasBodiesContentsBinding
import app.eas.ui.AttachmentAdapter
import app.prefs.GeneralPreferences
import app.support2.FileUtils
import app.ui.base.BaseFragment
import app.ui.base.EventObserver
import app.util.ObserverAdapter
import app.util.TextUtils
import app.util.formatConsoleMessage
import app.util.setVisible
import app.util.showErrorToast
import app.util.startActivitySafely
import app.util.toPx
import app.webview.ReadBodyWebView
import app.webview.WebViewCallback
import approval3.AppViewModel
import com.dallanor.aeolos.model.AttachmentData
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos2.R
import org.koin.android.ext.android.inject

/**
 * Shows a document body in a WebView inside a NestedScrollView, plus its attachments and attached
 * documents. It listens to the WebView's touches to split pinch zoom from outer scrolling.
 */
class EasBodiesFragment :
    BaseFragment<FragmentEasBodiesContentsBinding, Unit>(), View.OnTouchListener {

    companion object {
        fun newInstance() = EasBodiesFragment().apply {
            setParam(Unit)
        }
    }

    private val viewModel: AppViewModel by activityViewModels()

    private val sessionProvider: GeneralPreferences by inject()
    private var bodyContent: String = ""
    private lateinit var webView: WebView
    private var currentScale = 1f
    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Zoom is kept within 1x to 3x. For example, 2.5 * 1.5 = 3.75 becomes 3, and 1 * 0.8
            // becomes 1.
            currentScale =
                1f.coerceAtLeast((currentScale * detector.scaleFactor).coerceAtMost(3f))
            webView.requestLayout()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            super.onScaleEnd(detector)
            // Scroll hand-off in onTouch applies only while zoomed in. Back at 1x, the outer
            // scroll view keeps every gesture.
            scrollDelegated = currentScale != 1f
        }
    }
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    private var lastTouchY = 0f
    private var scrollDelegated = false
    private var consoleMessageCount = 0
    private lateinit var attachManager: AttachManager

    private val attachPickerActLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree(),
    ) { uri ->
        uri?.let {
            AttachUiKitHelper.exportAttachment(
                requireActivity().application,
                uri,
                attachManager.getEditingAttach(),
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_eas_bodies_contents

    override fun initViews() {
        binding.setItem(viewModel)
    }

    override fun onParamReady() {
        viewModel.headerInfoLiveData.observe(
            this,
            ObserverAdapter { contentItem ->
                contentItem?.let {
                    // bodyContent has to be set before setupWebView, because onPageFinished loads
                    // whatever it holds at that moment.
                    updateBodyContent(contentItem.contents)
                    setupWebView()
                    bindAttachments(contentItem.documentId, contentItem.attachments)
                }
            },
        )

        viewModel.attachmentDataLiveDataPublic.observe(
            this,
            ObserverAdapter { attachmentData ->
                attachmentData?.let {
                    startAttachManager(it)
                }
            },
        )

        viewModel.commentListLiveData.observe(
            this,
            ObserverAdapter { list ->
                list?.let {
                    showAttachments(it)
                }
            },
        )

        viewModel.titleAndBodyLiveData.observe(
            viewLifecycleOwner,
            EventObserver {
                // The body is written to a cache file and handed to an external viewer through the
                // content URI.
                val html = BodiesItemFragment.wrapHtml(it.second)
                val fileName = FileUtils.sanitizeFileName("${it.first}.html")
                val cacheDir = binding.root.context.cacheDir
                val file = FileUtils.writeTextFile(cacheDir, fileName, html)
                // If the file can't be written, a toast is shown and no viewer is launched.
                if (file == null) {
                    showErrorToast()
                    return@EventObserver
                }
                // The authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    binding.root.context,
                    "com.dallanor.aeolos2.fileprovider",
                    file,
                )
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The read grant lets the receiving app open the content URI.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    setDataAndType(uri, "text/html")
                }
                requireActivity().startActivitySafely(intent)
            },
        )
    }

    override fun onParamChanged(param: Unit) {
        setupAttachExpand()
        // onTouch calls this lateinit detector, so it must be set before the WebView gets its
        // first touch.
        scaleGestureDetector = ScaleGestureDetector(binding.root.context, scaleListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupWebView() {
        webView = ReadBodyWebView().setupWebView(
            { _, _ -> },
            binding.webView,
            binding.scrollView,
            object : WebViewCallback {
                override fun onPageFinished() {
                    loadBodyIntoWebView()
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage) {
                    // Each console message rewrites bodyContent through formatConsoleMessage. The
                    // counter caps the resulting reloads at ten, so a page that keeps logging
                    // stops reloading.
                    bodyContent = consoleMessage.formatConsoleMessage(
                        bodyContent,
                        WebViewErrorType.EAS_BODY,
                    )
                    // Reload the body only for the first 10 console messages
                    if (consoleMessageCount < 10) {
                        loadBodyIntoWebView()
                    }
                    consoleMessageCount++
                }
            },
        )
        webView.setOnTouchListener(this)
    }

    private fun loadBodyIntoWebView() {
        webView.loadUrl("javascript:setBodyContent('$bodyContent');")
        webView.loadUrl("javascript:setBodyPadding('${toPx(18)}px')")
    }

    private fun updateBodyContent(body: String) {
        // An empty body skips sanitizing.
        bodyContent = if (body.isEmpty()) {
            ""
        } else {
            // The cast throws unless progressState holds a Boolean. When it is true, the body
            // is cut to its first 1 MiB before sanitizing.
            when (viewModel.progressState.value as Boolean) {
                true -> TextUtils.sanitize(
                    content = body.take(1048576),
                )
                else -> TextUtils.sanitize(
                    content = body,
                )
            }
        }
    }

    private fun bindAttachments(
        documentId: Long,
        attachments: List<MpAttachment>,
    ) = viewModel.downloadAttachments(
        documentId = documentId,
        attachments = attachments,
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val touchY = motionEvent.y
        when (motionEvent.pointerCount) {
            // With two fingers down, the outer scroll view must not take the gesture, so the pinch
            // reaches the detector.
            2 -> binding.scrollView.requestDisallowInterceptTouchEvent(true)
            else -> {
                if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                    // The finger moving down: the WebView keeps the gesture while it can still
                    // scroll toward its top.
                    if (lastTouchY < touchY) {
                        // Check if scroll down
                        if (scrollDelegated && webView.canScrollVertically(-1)) {
                            binding.scrollView.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        // Check if scroll up
                        if (scrollDelegated && !webView.canScrollVertically(1)) {
                            // Once the WebView can't scroll further down, the outer scroll view
                            // may take the gesture again.
                            binding.scrollView.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        // Every event goes to the detector so it sees a pinch begin. lastTouchY is updated only
        // after the comparison above, and returning false leaves the event to the WebView.
        scaleGestureDetector.onTouchEvent(motionEvent)
        lastTouchY = touchY
        return false
    }

    private fun setupAttachExpand() =
        with(binding.toolbarLayout) {
            image.setOnClickListener { view -> toggleAttachContents(this, view) }
        }

    private fun toggleAttachContents(
        binding: EmailBodyItemBinding,
        view: View,
    ) = AttachUiKitHelper.toggleAttachBox(binding.container, binding.image)

    private fun showAttachments(list: List<ContentItem>): Unit =
        with(binding) {
            rootLayout.setVisible(true)
            val adapter = AttachmentAdapter(
                attachedDocumentList = list,
                onClick = ::clickAttachDocument,
            )
            attachmentList.layoutManager = LinearLayoutManager(binding.root.context)
            attachmentList.adapter = adapter
        }

    /**
     * Opens another EasBodiesActivity on top, keyed by the row id.
     */
    private fun clickAttachDocument(snippetId: Long) {
        val intent = Intent(requireActivity(), EasBodiesActivity::class.java)
        intent.putExtra("renneRenRowId", snippetId)

        requireActivity().startActivity(intent)
    }

    private fun startAttachManager(data: AttachmentData) {
        // Each emission builds a fresh manager, and makeAttachList runs when its attachments
        // change.
        attachManager = AttachManager(requireActivity(), ::makeAttachList)
        attachManager.clear()
        attachManager.addChangedAttaches(
            attaches = data.attaches,
            fileDownloadingMap = data.attachStatus,
            fileUriMap = data.fileExist,
        )
    }

    private fun makeAttachList() {
        AttachUiKitHelper.setupAttachList(
            attachManager = attachManager,
            activity = requireActivity(),
            view = binding.toolbarLayout.itemList,
            viewType = BoardAccessType.VIEWING,
            attachParam = AttachUiKitHelper.EasAttachParam(
                accountId = sessionProvider.getAccountId(),
                documentId = viewModel.headerInfoLiveData.value?.documentId ?: -1L,
            ),
            layoutChangeListener = null,
            editImageResult = attachPickerActLauncher,
            dialogManager = dialogHelper,
            fragmentManager = childFragmentManager,
        )
        updateAttachVisibility()
        updateAttachCounters()
    }

    private fun updateAttachVisibility() =
        binding.toolbarLayout.root.setVisible(attachManager.count() > 0)

    private fun updateAttachCounters() = with(binding.toolbarLayout) {
        this.titleText.text = attachManager.count().toString()
        this.detailText.text = attachManager.getSizeLabel()
    }

    override fun onResume() {
        super.onResume()
        binding.toolbarLayout.itemList.adapter?.notifyDataSetChanged()
    }
}
