package jsonconfig

import app.json.JsonConfigurer
import kotlinx.serialization.json.Json

/**
 * The app's kotlinx.serialization [Json], configured once by [JsonConfigurer].
 */
object JsonHolder {
    val json: Json = Json { JsonConfigurer(this) }
}
