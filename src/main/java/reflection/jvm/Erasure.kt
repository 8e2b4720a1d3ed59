package reflection.jvm

import descriptors.ClassDescriptor
import descriptors.ClassKind
import runtime.KTypeImpl
import runtime.ReflectionInternalError
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter

val KClassifier.jvmErasure: KClass<*>
    get()  {
        return when (this) {
            is KClass<*> -> this
            is KTypeParameter -> {
                // Prefer the first upper bound that is a class (not an interface or annotation)
                this.upperBounds
                    .let {
                        it.find {upper ->
                            val classifier = (upper as KTypeImpl).type.constructor.declarationDescriptor
                            classifier is ClassDescriptor && classifier.kind != ClassKind.INTERFACE && classifier.kind != ClassKind.ANNOTATION_CLASS
                        } ?: it.firstOrNull()

                    }?.jvmErasureOfType ?: Any::class
            }

            else -> throw ReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        }
    }

val KType.jvmErasureOfType: KClass<*>
    get() = classifier?.jvmErasure
        ?: throw ReflectionInternalError("Cannot calculate JVM erasure for type: $this")
