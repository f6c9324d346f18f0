package serializers

/** Stands for a kotlinx.serialization KSerializer of any value, under the name that the code uses. */
typealias ValueSerializer = kotlinx.serialization.KSerializer<Any?>
