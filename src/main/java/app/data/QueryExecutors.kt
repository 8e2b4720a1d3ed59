package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

fun <T> ResultProvider<T>.executeAsLiveData(es: Executor? = null, res: MutableLiveData<T>? = null) : LiveData<T> {
    // Without an executor, each call creates a new single-thread executor that ends after its task.
    val executor = es ?: Executors.newSingleThreadExecutor()
    val result = res ?: MutableLiveData<T>()
    executor.execute(Runnable { executeAndPost(result) })
    if (es == null) (executor as ExecutorService).shutdown()
    return result
}

private fun <T> ResultProvider<T>.executeAndPost(result: MutableLiveData<T>) {
    // Only the value is posted, so the code and message are dropped.
    result.postValue(execute().value)
}
