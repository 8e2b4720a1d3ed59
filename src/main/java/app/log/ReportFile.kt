@file:JvmName("ReportFile")

package app.log

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes a report for a support inquiry to the cache directory: the extraInfo pairs as
 * "key: value" lines, then the stored log entries, oldest first, one per line. The name is the
 * prefix followed by the time of writing, e.g. "dallanor_20240101_120000.txt".
 */
fun createReportFile(
    context: Context,
    prefix: String,
    extraInfo: List<Pair<String, String>> = emptyList()
): File {
    val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
    val lineTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    val file = File(context.cacheDir, prefix + stamp.format(Date()) + ".txt")
    file.bufferedWriter().use { out ->
        extraInfo.forEach { (key, value) -> out.appendLine("$key: $value") }
        out.appendLine()
        LogWriter.getEntries().orEmpty().sortedBy { it.timestamp }.forEach { entry ->
            out.appendLine(
                "${lineTime.format(Date(entry.timestamp))} ${entry.level.name.first()}/${entry.shortTag}" +
                    "(${entry.tagId}): ${entry.message}"
            )
        }
    }
    return file
}
