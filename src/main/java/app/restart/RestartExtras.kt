/*
 * Writes restart instructions into an Intent as a numeric restartMode plus string extras data1 to
 * data3. Each mode fixes which extras are set: modes 1, 2 and 5 write all three, mode 3 writes the
 * account and email, and mode 4 writes only the flag.
 */
package app.restart

import android.content.Intent

object RestartExtras {
    fun putRestartWithEmail(intent: Intent, accountId: Long, emailAddress: String) {
            intent.putExtra("restartMode", 3)
            // The account id is stored as a string, not as a Long extra.
            intent.putExtra("data1", accountId.toString())
            intent.putExtra("data2", emailAddress)
        }

    fun putRestartWithFlag(intent: Intent, flag: Boolean) {
        intent.putExtra("restartMode", 4)
        // The flag is encoded here as "1" or "0", whereas the other modes write "true" or "false".
        intent.putExtra("data1", (if(flag) "1" else "0"))
    }

    fun putRestartWithEmailAndFlag(intent: Intent, accountId: Long, emailAddress: String, flag: Boolean) {
        intent.putExtra("restartMode", 5)
        intent.putExtra("data1", accountId.toString())
        intent.putExtra("data2", emailAddress)
        intent.putExtra("data3", flag.toString())
    }

    fun putRestartModeOne(intent: Intent, accountId: Long, emailAddress: String, flag: Boolean) {
        intent.putExtra("restartMode", 1)
        intent.putExtra("data1", accountId.toString())
        intent.putExtra("data2", emailAddress)
        intent.putExtra("data3", flag.toString())
    }

    fun putRestartModeTwo(intent: Intent, accountId: Long, emailAddress: String, flag: Boolean) {
        intent.putExtra("restartMode", 2)
        intent.putExtra("data1", accountId.toString())
        intent.putExtra("data2", emailAddress)
        intent.putExtra("data3", flag.toString())
    }
}
