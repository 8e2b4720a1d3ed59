/*
 * Reads every file in the "licenses" asset folder into a list of name and text pairs, built lazily
 * on the first read of licenses and then reused. A missing folder or any listing error is logged
 * and gives an empty list.
 */
package com.dallanor.aeolos.model.v2.settings

import android.content.Context
import app.log.LogWriter
import java.util.Locale

class MpOpenSourceLicenseImpl(private val context: Context) : MpOpenSourceLicense {

    private val licenseList: List<MpLicense> by lazy {
        try {
            context.assets.list(LICENSE_FOLDER_NAME)!!
                .map { MpLicense(it, readLicenseText(it)) }
                .sortedBy { it.name }
                // Group by the capitalized first letter of the name
                .sortedBy {
                    // sortedBy is stable, so each letter group keeps the earlier name order:
                    // "Zebra", "apache-x", "Apache" become Apache, apache-x, Zebra.
                    it.name.replaceFirstChar { char ->
                        if (char.isLowerCase()) char.titlecase(Locale.ROOT) else char.toString()
                    }[0]
                }
        } catch (e: Exception) {
            LogWriter.error(TAG, -1, "get license list error", e)
            emptyList()
        }
    }

    override val licenses: List<MpLicense>  get() {
        return licenseList
    }

    private fun readLicenseText(licenseName: String): String {
        val licenseRes = StringBuilder()
        try {
            val filePath = "$LICENSE_FOLDER_NAME/$licenseName"
            context.assets.open(filePath).bufferedReader(Charsets.UTF_8).use {
                licenseRes.append(it.readText())
            }
        } catch (e: Exception) {
            // The license is still listed, only with empty text.
            return ""
        }
        return licenseRes.toString()
    }

    companion object {
        private const val TAG = "MpOpenSourceLicenseImpl"
        private const val LICENSE_FOLDER_NAME = "licenses"
    }
}
