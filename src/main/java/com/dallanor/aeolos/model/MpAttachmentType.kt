/*
 * Groups attachment type strings by category. Unlike MpAttachmentExtension, each array starts with
 * the category's own tag, such as "img" or "excel", followed by its file extensions.
 */
package com.dallanor.aeolos.model

enum class MpAttachmentType(private val types: Array<String>) {
    IMG(arrayOf("img", "png", "jpg", "jpeg")), PDF(arrayOf("pdf")),
    EXCEL(arrayOf("excel", "xlsx", "xlsm", "xlsb", "xltxm", "xls", "xlt", "xlam", "xlw")),
    WORD(arrayOf("word", "doc", "docm", "docx", "dot", "dotm", "dotx", "rtf")),
    PPT(arrayOf("ppt", "pptx")), HWP(arrayOf("hwp")), ETC(arrayOf("etc"));
    companion object {
        private val TYPE_LIST = arrayOf(IMG, PDF, EXCEL, WORD, PPT, HWP, ETC)
    }
}
