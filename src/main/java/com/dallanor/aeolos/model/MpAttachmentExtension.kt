/*
 * Maps a file extension to a file-type category and its drawable icon resource. fromFileExtension
 * scans the entries in declaration order and returns the first whose extension array contains the
 * given string, with ETC as the fallback.
 */
package com.dallanor.aeolos.model

import com.dallanor.aeolos2.R

enum class MpAttachmentExtension (private val tag: String, val extensions: Array<String>, val iconResource: Int) {
    PSD("psd", arrayOf("psd", "pdd"), R.drawable.ic_filetype_psd),
    AI("ai", arrayOf("ai"), R.drawable.ic_filetype_ai),
    ZIP("zip", arrayOf("zip"), R.drawable.ic_filetype_zip),
    HWP("hwp", arrayOf("hwp", "hwpx"), R.drawable.ic_filetype_hwp),
    VIDEO("video", arrayOf("mkv", "avi", "mp4", "mpg", "flv", "wmv", "asf", "asx", "ogm", "ogv", "mov"), R.drawable.ic_filetype_video),
    IMAGE("image", arrayOf("png", "jpg", "jpeg", "bmp"), R.drawable.ic_filetype_image),
    PDF("pdf", arrayOf("pdf"), R.drawable.ic_filetype_pdf),
    PPT("ppt", arrayOf("ppt", "pptx"), R.drawable.ic_filetype_ppt),
    EXCEL("excel", arrayOf("xlsx", "xlsm", "xlsb", "xltxm", "xls", "xlt", "xlam", "xlw"), R.drawable.ic_filetype_excel),
    WORD("word", arrayOf("doc", "docm", "docx", "dot", "dotm", "dotx", "rtf"), R.drawable.ic_filetype_word),
    /**
     * ETC's array holds the literal "etc", so that input also resolves here, like any unknown
     * extension.
     */
    ETC("etc", arrayOf("etc"), R.drawable.ic_filetype_etc);

    companion object {
        fun fromFileExtension(fileExtension: String): MpAttachmentExtension =
            MpAttachmentExtension.values().firstOrNull {
                // Matching is exact and case-sensitive: "png" maps to IMAGE, but "PNG" or ".png"
                // find no entry and yield ETC. No extension appears in two entries, so entry order
                // never changes the result.
                fileExtension in it.extensions
            } ?: ETC
    }
}
