package serialization

import kotlinx.serialization.KSerializer

/**
 * The serializers of the three values of a triple, whose descriptor names them "first", "second"
 * and "third".
 */
class SerializerTriple(
    val firstSerializer: KSerializer<*>,
    val secondSerializer: KSerializer<*>,
    val thirdSerializer: KSerializer<*>,
)
