package app.support2

import android.app.ActivityManager
import android.content.Context

object SystemResources {
    private var maxThreadCount: Int = 0

    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return ActivityManager.MemoryInfo().also {
            activityManager.getMemoryInfo(it)
        }
    }

    @get:Synchronized
    val maxThreads: Int
        /**
         * 한 번에 생성할 최대 threads 수를 구한다. cpu core 수 + 1과 8 중 작은 수를 반환한다.
         *
         * @return the size of threads
         */
        get() {
            // 0 means not yet computed. The getter is synchronized, so the value is set once. For
            // example, 4 cores give 5 and 12 cores give 8.
            if (maxThreadCount == 0) {
                maxThreadCount = (Runtime.getRuntime().availableProcessors() + 1)
                maxThreadCount =
                    if (maxThreadCount > MAX_THREAD_NUMBER) MAX_THREAD_NUMBER else maxThreadCount
            }
            return maxThreadCount
        }

    const val MAX_THREAD_NUMBER: Int = 8
}
