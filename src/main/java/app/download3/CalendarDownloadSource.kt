/*
 * Downloads a calendar event attachment whose location is a link URI. prepare resolves the account
 * and parses a numeric id out of the URI path into attachmentId. createCall passes that id to the
 * calendar API.
 */
package app.download3

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import api.ApiCategory
import api.CalendarApi
import api.DataApiFactory
import api.Timeout
import app.calendar5.AttachmentData2
import app.data.QueryParam
import app.log.LogWriter
import app.params.CalendarParam
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import progress.ProgressListener
import retrofit2.Call
import okhttp3.ResponseBody

class CalendarDownloadSource(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val calendarParam: CalendarParam
) : DownloadSource {
    /**
     * Stays -1 until prepare parses the URI; createCall sends whatever value is here.
     */
    private var attachmentId = -1L

    /**
     * Returns null on any failure: data is null or another subtype, the path has fewer than two
     * segments, or that segment is not a number. For the path /events/42/file the segments are
     * events, 42 and file, and 42 is returned.
     */
    private fun parseEventId(data: AttachmentData2?): Long? {
        return try {
            val uri = (data as AttachmentData2.CalendarLinkData).uri
            LogWriter.debug(TAG, -1, "uri: $uri")
            val parsedUri = Uri.parse(uri)
            // the id is the second-to-last path segment
            val id = parsedUri.pathSegments[parsedUri.pathSegments.size - 2]
            id.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(MailApiException::class)
    override fun prepare(): QueryParam<DownloadItem> {
        val account = (database.accountStoreDao.getContact(calendarParam.accountId)) ?: throw MailApiException(
            50000004
        )
        // A null from parseEventId is turned into MailApiException 50000003, so attachmentId keeps
        // -1 in that case.
        attachmentId = parseEventId(calendarParam.data) ?: throw MailApiException(
            50000003,
            "invalid dallanor attachment uri"
        )
        return QueryParam(account.id, DownloadItem(account))
    }

    override fun createCall(param: DownloadItem, progress: MutableLiveData<Int>): Call<ResponseBody> {
        val listener = ProgressListener(progress)
        val calendarApi = apiHelper.getApi(
            param.account,
            ApiCategory.CALENDAR,
            listener,
            latency = Timeout.VERY_SLOW
        ) as CalendarApi
        return calendarApi.downloadEventAttachment(attachmentId)
    }

    companion object {
        private const val TAG = "CalendarAttachmentQuery"
    }
}
