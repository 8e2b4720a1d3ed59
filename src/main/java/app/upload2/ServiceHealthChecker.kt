package app.upload2

import android.os.SystemClock
import api.HealthCheckApiFactory
import api.Timeout
import app.log.LogWriter
import app.restart.FeatureFlags
import app.support2.TaskExecutor
import java.util.concurrent.TimeUnit

object ServiceHealthChecker {
	
	private val cache: MutableSet<HealthData> = mutableSetOf()
	
	fun isAvailable(host: String, debugTag: String = "", latency: Timeout = Timeout.VERY_SLOW): Boolean {
		
		// Hosts containing this text skip the blank check and the cache and always count as
		// available.
		if ("partner.example" in host) {
			return true
		}
		
		// 빈 주소
		if (host.isBlank()) {
			LogWriter.error(TAG, -1L, "[$debugTag] empty host address")
			return false
		}
		
		// 캐시된 값을 가져옴
		val storedData = synchronized(cache) {
			cache.find {
				it.host == host
			}
		} ?: HealthData(host).also {
			it.reachable = false
			it.lastChecked = 0L
		}
		
		// 기본값은 한 번이라도 시나리오를 수행할 수 있게 고려
		var isReachable = storedData.reachable
		
		LogWriter.verbose(
			TAG,
			-1L,
			"[$debugTag] isAvailable: $host, timeout=${latency.connectTimeout}, cached=${storedData.describe()}"
		)
		
		// 마지막 확인에 성공했다면 1분간 결과를 신뢰함.
		// 마지막 확인에 실패했다면 10초 후에 다시 확인함.
		val currentTime = SystemClock.elapsedRealtime() // ms로 표시됨
		// For example, a success recorded at 100_000 ms is reused until 160_000 ms, a failure only
		// until 110_000 ms.
		val validInterval = if (storedData.reachable) 1 * 60 * 1000L else 10_000L
		// The lock is not held during the check, so concurrent callers for the same host may each
		// run one.
		if (storedData.lastChecked == 0L || (currentTime > storedData.lastChecked + validInterval)) {
			LogWriter.verbose(TAG, -1L, "try to health check... current: $currentTime")
			
			// true를 유지할 때는 연산동안 빨리 true를 내려주지만, 실패에 대해서는 오래 걸릴 수 있음.
			val taskLatency = latency.connectTimeout + 500L
			val result = TaskExecutor.runWithTimeout(
				task = { checkHealth(host, latency) },
				timeout = taskLatency,
				unit = TimeUnit.MILLISECONDS
			) ?: false
			
			// 연산을 수행한 결과를 업데이트함.
			synchronized(cache) {
				storedData.reachable = result
				storedData.lastChecked = SystemClock.elapsedRealtime()
				
				// update cache
				cache.add(storedData)
			}
			
			// 이번에 수행한 결과를 사용함.
			isReachable = storedData.reachable
		}
		
		LogWriter.verbose(TAG, -1L, "$isReachable $host")
		
		return isReachable
	}
	
	
	// 호스트에 요청을 보내 예외 없이 응답을 받으면 사용 가능한 것으로 판단함.
	private fun checkHealth(host: String, latency: Timeout): Boolean {
		LogWriter.verbose(TAG, -1L, "health check: ${latency.connectTimeout} ms, host=$host")
		
		// 대상 호스트로 헬스 체크 요청을 만듦.
		val response = HealthCheckApiFactory().createHealthCheckApi(host, latency).checkHealth()
		try {
			val result = response.execute()
			
			// 플래그가 켜져 있으면 응답 헤더와 본문을 출력함.
			if (FeatureFlags.logVerboseDetails) {
				LogWriter.verbose(TAG, -1L, buildString {
					val body = when {
						result.isSuccessful -> result.body()?.string() ?: "*none*"
						else -> result.errorBody()?.string() ?: "*none*"
					}
					append("health check.")
					append("\nheaders: ${result.headers().toString()}")
					append("\nbody: $body")
				})
			}
			
			// Any HTTP response, even an error status, counts as healthy; only an exception gives
			// false.
			return true
		} catch (e: Exception) {
			e.printStackTrace()
		}
		
		return false
	}
	
	
	/**
	 * Entries stay cached, but lastChecked 0 makes the next call for each host check again.
	 */
	fun reset(): ServiceHealthChecker {
		synchronized(cache) {
			LogWriter.verbose(TAG, -1L, "reset. size=${cache.size}")
			cache.forEach {
				it.reachable = false
				it.lastChecked = 0L
			}
		}
		return this
	}
	
	
	/**
	 * Equality uses host only, so the set keeps one entry per host and changing the fields leaves
	 * its hash unchanged.
	 */
	private data class HealthData(val host: String) {
		var reachable: Boolean = false
		var lastChecked: Long = 0L
		
		
		fun describe(): String {
			return buildString {
				append("HealthData {")
				append("host:$host,")
				append("isReachable:$reachable,")
				append("lastChecked:$lastChecked")
				append("}")
			}
		}
	}
	
	
	private const val TAG = "ServiceHealthCheck"
}
