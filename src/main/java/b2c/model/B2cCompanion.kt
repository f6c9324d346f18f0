package b2c.model

import kotlinx.serialization.KSerializer

/** Companion that hands out the serializer of [B2c]. */
class B2cCompanion {

    fun serializer(): KSerializer<B2c> = B2cSerializer
}
