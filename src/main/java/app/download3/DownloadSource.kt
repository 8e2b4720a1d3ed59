/*
 * Contract for one download origin: prepare resolves the account and ids and may throw
 * MailApiException, then createCall builds the Retrofit call.
 */
package app.download3

import androidx.lifecycle.MutableLiveData
import app.data.QueryParam
import app.task.MailApiException
import retrofit2.Call
import okhttp3.ResponseBody

interface DownloadSource {
    @Throws(MailApiException::class)
    fun prepare(): QueryParam<DownloadItem>
    fun createCall(param: DownloadItem, progress: MutableLiveData<Int>): Call<ResponseBody>
}
