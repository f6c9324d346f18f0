package descriptors

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Stands for kotlinx.serialization's descriptor of an enum (EnumDescriptor, internal to the
 * library): one element for each constant, added by name with [addElement] in declaration order.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
class EnumSerialDescriptor(override val serialName: String, capacity: Int) : SerialDescriptor {

    private val names = ArrayList<String>(capacity)

    private val optional = ArrayList<Boolean>(capacity)

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }

    override val kind: SerialKind
        get() = SerialKind.ENUM

    override val elementsCount: Int
        get() = names.size

    override fun getElementName(index: Int): String = names[index]

    override fun getElementIndex(name: String): Int =
        names.indexOf(name).let { if (it == -1) CompositeDecoder.UNKNOWN_NAME else it }

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    /** Each constant is an object with no elements, named after the enum and the constant. */
    override fun getElementDescriptor(index: Int): SerialDescriptor =
        buildSerialDescriptor("$serialName.${names[index]}", StructureKind.OBJECT)

    override fun isElementOptional(index: Int): Boolean = optional[index]
}
