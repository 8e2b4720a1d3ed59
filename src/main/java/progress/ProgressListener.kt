package progress

import androidx.lifecycle.MutableLiveData

/**
 * Reports the progress of a download in percent (0..100) to the given LiveData. Posts only when
 * the percent changes, so a large body does not flood the observers.
 */
class ProgressListener(private val progress: MutableLiveData<Int>) {
    private var lastPercent = -1

    /**
     * contentLength is -1 when the server sends no length; the percent then stays 0 until done.
     */
    fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
        val percent = when {
            done -> 100
            contentLength > 0 -> ((bytesRead * 100) / contentLength).toInt().coerceIn(0, 100)
            else -> 0
        }
        if (percent != lastPercent) {
            lastPercent = percent
            progress.postValue(percent)
        }
    }
}
