package app.reflection.function

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * Reference to [MemberDeserializer.loadFunction]
 */
val LoadFunctionReference: (MemberDeserializer, ProtoBuf.Function) -> SimpleFunctionDescriptor =
    MemberDeserializer::loadFunction
