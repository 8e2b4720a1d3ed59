/*
 * Names the kinds of element a document body can contain.
 */
package com.dallanor.aeolos.model.v2.eas

enum class MpDocumentBodyElementType(private val tagName: String) {
    DATE("date"),
    PERIOD("period"),
    TEXT_1EA("text1Ea"),
    TEXT_2EA("text2Ea"),
    TEXT_ESSAY("textEssay"),
    TABLE("table"),
    CHECKBOX("checkbox"),
    LIST("list"),
    EDITOR("editor");

    companion object
}
