/*
 * Applies one fixed set of kotlinx.serialization options to a JsonBuilder, for use as the
 * configuration block of Json { }.
 */
package app.json

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
        builder.isLenient = true
        builder.allowSpecialFloatingPointValues = true
        builder.allowStructuredMapKeys = true
        builder.prettyPrint = false
        builder.useArrayPolymorphism = false
    }
}
