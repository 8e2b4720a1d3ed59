package util

/** The observer of one-shot events, under the name some screens import. */
typealias EventObserver<T> = app.ui.base.EventObserver<T>
