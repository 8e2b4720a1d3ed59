package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor
import java.util.concurrent.Executors

fun <T> ResultProvider<T>.executeAsLiveData(es: Executor? = null, res: MutableLiveData<T>? = null) : LiveData<T> {
    // Without an executor, each call creates a new single-thread executor.
    val executor = es ?: Executors.newSingleThreadExecutor()
    val result = res ?: MutableLiveData<T>()
    executor.execute(Runnable { executeAndPost(result) })
    return result
}

private fun <T> ResultProvider<T>.executeAndPost(result: MutableLiveData<T>) {
    // Only the value is posted, so the code and message are dropped.
    result.postValue(execute().value)
}
