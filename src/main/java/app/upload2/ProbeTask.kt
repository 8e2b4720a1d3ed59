/*
 * Callable that requests one server's upload page and parses the response body as a Double into
 * availability. The value stays at 99.99 when the request throws, is unsuccessful, or the body
 * does not parse; failures are logged and never rethrown.
 */
package app.upload2

import api.ApiFactory2
import app.log.LogWriter
import java.util.concurrent.Callable

class ProbeTask(val baseUrl: String) : Callable<Double> {
	/**
	 * Read after call finishes; TargetSelector sorts probes on it and picks the lowest.
	 */
	var availability: Double = 99.99
		private set


	override fun call(): Double {
		LogWriter.debug(TAG, -1L, "run: $baseUrl")

		// 업로드할 서버에 요청을 보냄
		try {
			val probeResponse = ApiFactory2().createUploadApi(baseUrl)
				.getUploadPage()
				.execute()
			
			if (probeResponse.isSuccessful) {
				probeResponse.body()?.also {
					availability = it.string().toDouble()
				}
			}
		} catch (e: Exception) {
			LogWriter.errorWithThrowable(TAG, -1L, "ignorable exception", e)
		}

		LogWriter.verbose(TAG, -1L, "availability: $availability $baseUrl")
		
		return availability
	}

	companion object {
		private const val TAG: String = "FileFreeAvailability"
	}
}
