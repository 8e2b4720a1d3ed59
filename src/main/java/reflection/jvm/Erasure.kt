/*
 * Maps a Kotlin classifier to the JVM class its values erase to. A class maps to itself. A type
 * parameter maps to the erasure of its first upper bound that is a class, which is neither an
 * interface nor an annotation; failing that it uses its first bound, and with no bounds it uses
 * Any.
 */
package reflection.jvm

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError as ReflectionInternalError
import kotlin.reflect.jvm.jvmErasure as erasure

val KClassifier.jvmErasure: KClass<*>
    get()  {
        return when (this) {
            is KClass<*> -> this
            is KTypeParameter -> {
                // Prefer the first upper bound that is a class (not an interface or annotation)
                this.upperBounds
                    .let {
                        // For T : Comparable<T>, Number, Comparable is an interface, so the result
                        // is Number; T : Comparable<T> alone falls back to Comparable.
                        it.find { upper ->
                            val classifier = (upper.classifier as? KClass<*>)?.java
                            classifier != null && !classifier.isInterface && !classifier.isAnnotation
                        } ?: it.firstOrNull()

                    }?.jvmErasureOfType ?: Any::class
            }

            else -> throw ReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        }
    }

/**
 * Delegates to kotlin-reflect's own jvmErasure, which is imported under the alias erasure.
 */
val KType.jvmErasureOfType: KClass<*>
    get() = erasure
