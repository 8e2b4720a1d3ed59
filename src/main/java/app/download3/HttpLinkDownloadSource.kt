/*
 * Downloads a calendar attachment held as a plain HTTP link. The link URI is split into a base URL
 * and a relative path with its query, and a download API built on that base fetches the path.
 */
package app.download3

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.calendar5.AttachmentData2
import app.data.QueryParam
import app.download2.DownloadApiProvider
import app.params.CalendarParam
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import progress.ProgressListener
import retrofit2.Call
import okhttp3.ResponseBody

class HttpLinkDownloadSource(
    private val database: MpDatabase,
    private val calendarParam: CalendarParam
) : DownloadSource {
    /**
     * Builds scheme and host, and adds a port only when the URI names one, since Uri.getPort gives
     * -1 otherwise. It ends with a slash, as Retrofit requires of a base URL.
     */
    private fun buildBaseUrl(uri: Uri): String {
        val builder = StringBuffer()
            .append(uri.scheme)
            .append("://")
            .append(uri.host)
        if (uri.port != -1) {
            builder.append(":").append(uri.port)
        }
        return builder
            .append("/")
            .toString()
    }

    // path without its leading slash
    private fun extractPath(uri: Uri): String {
        val rawPath = uri.path
        var path = ""
        // A null path yields an empty string, so the request then goes to the base URL itself.
        if (rawPath != null) {
            path = rawPath.substring(1)
        }
        return path
    }

    @Throws(MailApiException::class)
    override fun prepare(): QueryParam<DownloadItem> {
        val account = database.accountStoreDao.getContact(calendarParam.accountId) ?: throw MailApiException(
            50000004
        )
        return QueryParam(account.id, DownloadItem(account))
    }

    override fun createCall(param: DownloadItem, progress: MutableLiveData<Int>): Call<ResponseBody> {
        val listener = ProgressListener(progress)
        val uri = Uri.parse((calendarParam.data as AttachmentData2.HttpLinkData).uri)
        // The query stays in its encoded form and is re-attached after a question mark; for path
        // /docs/a.pdf and query x=1, filePart is docs/a.pdf?x=1.
        val filePart = extractPath(uri) + (uri.encodedQuery?.let { "?$it" } ?: "")
        val baseUrl = buildBaseUrl(uri)
        // A new download API is built on each call from the link's own base URL; param.account is
        // not used on this path.
        val downloadApi = DownloadApiProvider().createDownloadApi(baseUrl, listener)
        return downloadApi.download(filePart)
    }
}
