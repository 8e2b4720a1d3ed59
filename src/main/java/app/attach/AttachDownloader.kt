/*
 * Turns an attachment download request into a call on the account repository's data service, and
 * hands any MpFileDownloading it returns to the callback passed in. A call to download first shows
 * the DELAY state. One second later, on the main thread, it either requests a calendar file-path
 * attachment directly or publishes the request through a LiveData. The observer on that LiveData
 * is registered at construction against ctx's lifecycle, and it issues the general download.
 */
package app.attach

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.calendar5.AttachmentData2
import app.databinding.ProgressBinding2
import app.log.LogWriter
import app.params.CalendarParam
import app.params.DownloadParam
import app.params.TargetParam
import com.dallanor.aeolos.model.v2.MpFileDownloading
import jalvino.AccountRepository
import org.koin.core.component.KoinComponent

class AttachDownloader(
    private val ctx: Context,
    private val attachBinding: ProgressBinding2,
    private val setMpFileDownloading: (MpFileDownloading) -> Unit
) : KoinComponent {
    // Repository는 getKoin으로 lazy 주입
    private val service by lazy {
        // Resolved on first use, in performDownload or the observer callback, so constructing the
        // downloader does not touch Koin yet.
        getKoin().get<AccountRepository>()
    }
    /**
     * Holds only the latest request: if several are set while the observer is inactive, only the
     * last reaches requestDownload once the lifecycle becomes active again.
     */
    private val downloadRequests = MutableLiveData<Attachments>()

    /**
     * Registering here means ctx must be a LifecycleOwner, or the cast in observeResults throws
     * during construction.
     */
    init {
        // 초기화 시점에 LiveData 관찰
        observeResults()
    }

    fun download(vo: AttachDownloadTarget) {
        AttachUiKitHelper.bindState(attachBinding, UploadStatus.DELAY)
        // Posting to the main looper keeps performDownload on the main thread, which setting
        // downloadRequests.value requires; the DELAY state stays shown for the 1000 ms before the
        // request runs.
        Handler(Looper.getMainLooper()).postDelayed({
            performDownload(vo)
        }, 1000)
    }

    private fun performDownload(vo: AttachDownloadTarget) {
        // Any exception is logged under TAG_LOG and swallowed, so neither the caller nor
        // setMpFileDownloading learns of the failure. When the observer is active, setting the
        // value runs it synchronously, so its failures land in this catch too.
        try {
            // 파일 경로 데이터를 가진 CalendarParam은 바로 처리
            if (vo.targetParam is CalendarParam && vo.targetParam.data is AttachmentData2.FilePathData) {
                // A null result from the inline-event request skips the callback.
                service.dataService.requestFromInlineEvent(vo.attachName, vo.targetParam, vo.isOverWrite)?.let { setMpFileDownloading.invoke(it) }
            } else {
                // 나머지는 LiveData를 거쳐 처리
                val downloadData = Attachments(
                    param = vo.targetParam,
                    attachmentId = vo.attachId,
                    fileName = vo.attachName,
                    dirPath = vo.dirPath,
                    isOverWrite = vo.isOverWrite
                )
                downloadRequests.value = downloadData
                attachBinding.firstLayout.setEnabled(true)
            }
        } catch (e: Exception) {
            LogWriter.info(TAG_LOG, -1L, "request failed", e)
        }
    }

    /**
     * Runs on the main thread for each dispatched Attachments value, mapping param, fileName,
     * isOverWrite and dirPath into DownloadParam in that order.
     */
    private fun observeResults() {
        // ctx를 LifecycleOwner로 캐스팅
        downloadRequests.observe(ctx as LifecycleOwner) { requests ->
            service.dataService.requestDownload(DownloadParam(requests.param, requests.fileName, requests.isOverWrite, requests.dirPath))
                ?.let { setMpFileDownloading.invoke(it) }
        }
    }

    // 데이터 클래스 (LiveData로 전달)
    private data class Attachments(
        val param: TargetParam,
        val attachmentId: Long,
        val fileName: String,
        val dirPath: String?,
        val isOverWrite: Boolean
    )

    companion object {
        const val TAG_LOG = "AttachDownloader"
    }
}
