/*
 * Supplies a polymorphic serializer for an open base class, with a descriptor that has the
 * library's usual polymorphic shape: a string "type" element followed by a contextual "value"
 * element. Both serial names embed the base class's simple name. The descriptor is built once, on
 * first access, and then cached. The library's internal base class does the actual encoding and
 * the subclass lookup.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

class PolymorphicSerializer<T : Any>(override val baseClass: KClass<T>) : AbstractPolymorphicSerializer<T>() {
    private val annotations = emptyList<Annotation>()
    /**
     * PUBLICATION mode lets concurrent first readers each build a descriptor but keeps only one of
     * them. This does no harm because building has no side effects.
     */
    private val descriptorLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(
            serialName = "kotlinx.serialization.Polymorphic<${baseClass.simpleName}>",
            kind = PolymorphicKind.OPEN
        ) {
            element(elementName = "type", descriptor = String.serializer().descriptor)
            element(
                elementName = "value",
                descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<${baseClass.simpleName}>",
                    SerialKind.CONTEXTUAL
                )
            )
            annotations = this@PolymorphicSerializer.annotations
        }
    }

    override val descriptor: SerialDescriptor get() = descriptorLazy.value

    override fun toString() = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
