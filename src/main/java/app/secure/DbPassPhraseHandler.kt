/*
 * Supplies the database pass phrase from the "password" byte entry in DbPreferences' common
 * preferences. When no entry exists and generation is allowed, it creates a 256-bit AES key and
 * commits it there. An existing entry is always loaded, even when enableGenerate is false; with no
 * entry and generation off, the result is null.
 */
package app.secure

import android.content.Context
import app.log.LogWriter
import app.prefs2.DbPreferences
import app.support2.HashKeyUtil
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * DB 패스 프레이즈 처리
 */
internal class DbPassPhraseHandler(applicationContext: Context) {

    private val context = applicationContext

    private val prefStore = DbPreferences(applicationContext)

    /**
     * 패스 프레이즈를 로딩 또는 생성한다.
     *
     * @param enableGenerate 새로 생성할지 여부
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun loadOrCreatePassPhrase(enableGenerate: Boolean): ByteArray? {
        val prefs = prefStore.getCommonPreferences()

        val passPhrase: ByteArray?

        if (prefs.containsKey("password")) {
            LogWriter.info("DbPrefHandler", -1, "load pass phrase")

            passPhrase = prefs.getBytes("password", null)
        } else if (enableGenerate) {
            LogWriter.info("DbPrefHandler", -1, "generate pass phrase")

            passPhrase = HashKeyUtil.generateAesKey(256)

            // An empty generated key counts as a failure, so nothing is stored and IOException is
            // thrown.
            if (passPhrase.isEmpty()) {
                LogWriter.error("DbPrefHandler", -1, "failed to generate a secure pass phrase")

                throw IOException("pass phrase failure")
            } else {
                prefs.putBytes("password", passPhrase)
                prefs.commitEdits()
            }
        } else {
            passPhrase = null
        }
        return passPhrase
    }

    companion object
}
