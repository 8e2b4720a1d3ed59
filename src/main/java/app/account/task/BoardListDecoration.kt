package app.account.task

/**
 * The board drawer's folder list draws the same scroll shadow under its top edge as the other
 * lists: the decoration is ShadowDecoration.
 */
typealias BoardListDecoration = ShadowDecoration
