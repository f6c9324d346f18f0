/*
 * Holds a mode constant and a private Json instance configured by JsonConfigurer.
 */
package app.json

import kotlinx.serialization.json.Json

object JsonDefaults {

    @JvmField
    val DEFAULT_MODE: Int = 0

    private val Default = Json { JsonConfigurer.invoke(this) }

}
