/*
 * Converts finished work units into percent progress and publishes it on observer as MpResource
 * values. start sets the unit size and reporting step, markStarted reports 1, advance adds one
 * unit per call, and complete or error ends the run; after either of those, every call but start
 * returns at once. Loading values are posted only when progress has moved a full step from the
 * last report, and are held at 99 so that only complete reports 100.
 */
package com.dallanor.aeolos.model

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

class MpProgressObserver {
    val observer = MutableLiveData<MpResource<Int>>()

    private val id = System.currentTimeMillis()
    private var progressed = 0.0
    private var reported = 0.0
    private var param = Param()
    private val isFinished = AtomicBoolean(false)

    private fun Double.isNear(self: Double, precision: Double): Boolean {
        return Math.abs(self - this) < precision
    }

    fun start(count: Int, percent: Int = 1) {
        isFinished.set(false)
        // Example: start(8, 5) gives unitSize 12.5 and precision 5; a count below 1 counts as 1,
        // and percent is clamped to 1..100.
        param = Param(
            unitSize = 100.0 / (if (count < 1) 1 else count),
            precision = (if (percent < 1) 1 else if (percent > 100) 100 else percent).toDouble()
        )
    }

    fun error(code: Int, message: String? = null) {
        if (isFinished.get()) return
        synchronized(isFinished) {
            isFinished.set(true)
            observer.postValue(MpResource.error(id, code, message, progressed.toInt()))
        }
    }

    fun complete() {
        if (isFinished.get()) return
        synchronized(isFinished) {
            isFinished.set(true)
            progressed = 100.0
            val percent = progressed.toInt()
            // Sets both values on the main thread in order, because with postValue the success
            // value could replace a still-pending loading value.
            Handler(Looper.getMainLooper()).post {
                observer.value = MpResource.loading(id, percent)
                observer.value = MpResource.success(id, percent)
            }
        }
    }

    fun advance() {
        if (isFinished.get()) return
        var result = progressed + param.unitSize
        // Reported 25 with precision 5: a result of 28 is stored silently, while 30 is posted.
        if (result.isNear(
                self = reported,
                precision = param.precision
            )
        ) {
            progressed = result
            return
        }
        // 100 is reported only by complete()
        if (result >= 100) result = 99.0
        observer.postValue(MpResource.loading(id, result.toInt()))
        progressed = result
        reported = result
    }

    fun markStarted() {
        if (isFinished.get()) return
        progressed = 1.0
        reported = progressed
        observer.postValue(MpResource.loading(id, progressed.toInt()))
    }

    private data class Param(
        val unitSize: Double = 1.0,
        val precision: Double = 1.0
    )
}
