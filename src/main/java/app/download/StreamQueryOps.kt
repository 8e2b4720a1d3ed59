/*
 * Supplies the pieces that StreamQueryExecutor calls for each download: the parameter and path
 * first, then the call, then saveStream on success or onError on failure or cancel.
 */
package app.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.QueryParam
import app.task.MailApiException
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.InputStream

interface StreamQueryOps<TParam> {
    @Throws(MailApiException::class)
    fun buildParam(): QueryParam<TParam>
    fun getFullPath(): LiveData<String>
    fun onError(errorCode: Int, errorText: String)
    fun createCall(param: TParam, progress: MutableLiveData<Int>): Call<ResponseBody>
    fun saveStream(param: TParam, stream: InputStream)
}
