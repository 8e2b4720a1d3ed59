package app.upload2

import app.log.LogWriter
import app.support2.CrashLogger
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 각 서버의 availability 값을 보고 업로드할 서버를 선택함.
 */
object TargetSelector {
	/** 업로드 대상 서버 목록이 비어 있을 때 사용하는 기본 대상 */
	private val DEFAULT_TARGETS: List<String> = listOf(
		"https://upload06.example",
		"https://upload05.example",
		"https://upload04.example",
		"https://upload03.example",
		"https://upload02.example",
		"https://upload01.example",
	)
	
	
	/** 호스트마다 availability 값을 조회해서 그 값이 가장 작은 호스트를 돌려줌 */
	private fun pickFastestTarget(targets: List<String>): String {
		// 각 서버에 요청을 보내고, 5초 안에 끝나지 않은 요청은 기본값을 유지함.
		val executor = Executors.newFixedThreadPool(targets.size)
		// Kept as a mutable ArrayList so it can be sorted in place once each task has stored its
		// availability.
		val tasks = targets.mapTo(ArrayList()) { ProbeTask(it) }

		try {
			// Tasks still unfinished after 5 seconds are cancelled and keep the default 99.99, so
			// they sort behind hosts that answered.
			executor.invokeAll(tasks, 5, TimeUnit.SECONDS)
			executor.shutdown()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		if (1 < tasks.size) {
			// The sort is stable, so equal values keep list order; among the defaults a tie goes
			// to upload06.
			tasks.sortWith(AvailabilityComparator())
		}

		return tasks.firstOrNull()?.baseUrl ?: targets[0]
	}
	
	
	class AvailabilityComparator : Comparator<ProbeTask> {
		override fun compare(o1: ProbeTask, o2: ProbeTask): Int {
			return compareValues(o1.availability, o2.availability)
		}
	}
	
	/**
	 * 업로드 대상 서버 중 availability 값이 가장 작은 서버를 선택함.
	 * @return 업로드 대상 서버 호스트
	 */
	fun selectTarget(targets: List<String>): String {
		return when {
			targets.isEmpty() -> {
				// 업로드 대상이 비어 있다면 기본 대상에서 선택
				LogWriter.warning(TAG, -1L, "upload targets is empty. use default.")
				// Recorded only as a report; selection still goes on with the default list.
				CrashLogger.recordException(IllegalArgumentException("upload targets is empty.(ignorable)"))
				pickFastestTarget(DEFAULT_TARGETS)
			}
			
			
			targets.size == 1 -> {
				// 업로드 대상이 하나만 반환됐다면 더 선택할 것이 없음.
				targets.single()
			}
			
			
			else -> {
				// availability 값이 가장 작은 업로드 대상을 선택
				pickFastestTarget(targets)
			}
		}
	}
	
	
	private const val TAG = "FileFreeAvailability"
}
