/*
 * On each subscription, lets the subclass connect its source to the observer, then pushes one
 * value from produceValue right away.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.Observer

abstract class ValueObservable<T : Any> : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) {
        subscribeSource(observer)
        observer.onNext(produceValue())
    }

    protected abstract fun subscribeSource(observer: Observer<in T>)

    protected abstract fun produceValue(): T
}
