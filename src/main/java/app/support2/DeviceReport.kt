package app.support2

import android.content.Context
import app.device.RootDetector
import app.log.createReportFile
import com.dallanor.aeolos.db.MpDatabase
import java.io.File
import java.util.concurrent.TimeUnit

object DeviceReport {
    private const val ENCRYPTED = "Encrypted"
    private const val ROOTED = "Rooted"
    private const val DEVICE_ID = "DeviceId"

    /**
     * 기기 정보를 수집한다.
     * 현재 수집하는 데이터는 다음과 같다.
     * <pre>
     * 기기 식별자, 루팅 상태, 암호화 상태
     * </pre>
     *
     * @param context 컨텍스트 객체
     * @return 기기 정보 목록
     */
    private fun collectDeviceInfo(context: Context): List<Pair<String, String>> {
        return listOf<Pair<String, String>>(
            Pair(DEVICE_ID, DeviceIdProvider.getDeviceId(context)),
            Pair(ROOTED, isRooted(context).toString()),
            Pair(ENCRYPTED, isEncrypted(context).toString()),
        )
    }

    private fun createDallanorFile(context: Context): File {
        // The extra info holds the device id plus the rooted and encrypted states as "true" or
        // "false" strings.
        return createReportFile(context, "dallanor_", extraInfo = collectDeviceInfo(context))
    }

    /**
     * 데이터베이스가 암호화되어있는지 검사한다.
     *
     * @param context 컨텍스트 객체
     * @return true - 암호화 사용중, false - 암호화 미사용 중
     */
    private fun isEncrypted(context: Context): Boolean {
        return MpDatabase.isEncrypted(context)
    }

    private fun isRooted(context: Context): Boolean {
        return RootDetector.isRooted(context)
    }

    fun getReportFile(context: Context): File? {
        // Collecting device info, including root detection and the database check, and writing the
        // report is bounded to 90 seconds.
        return TaskExecutor.runWithTimeout(
            { createDallanorFile(context) }, 90L,
            TimeUnit.SECONDS
        )
    }
}
