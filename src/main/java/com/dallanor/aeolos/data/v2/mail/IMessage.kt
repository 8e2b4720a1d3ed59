/*
 * Joins the snippet and body interfaces into one full message type.
 */
package com.dallanor.aeolos.data.v2.mail

interface IMessage: IMessageSnippet, IMessageBody {
}
