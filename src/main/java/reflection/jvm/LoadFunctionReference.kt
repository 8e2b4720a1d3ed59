/*
 * A hand-built callable reference to MemberDeserializer.loadFunction that kotlin-reflect can
 * inspect like any function reference. It supplies the name, the owner class and the JVM
 * descriptor that a compiled reference would carry. Invoking it with a deserializer and a protobuf
 * function returns the loaded function descriptor.
 */
package reflection.jvm

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The arity of 2 passed to FunctionReference matches Function2: the receiver deserializer and the
 * ProtoBuf.Function argument.
 */
internal object LoadFunctionReference: FunctionReference(2), Function2<MemberDeserializer, ProtoBuf.Function, Any?> {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(p1: MemberDeserializer, p2: ProtoBuf.Function): SimpleFunctionDescriptor =
        p1.loadFunction(p2)
}
