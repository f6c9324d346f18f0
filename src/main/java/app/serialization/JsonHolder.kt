package app.serialization

import kotlinx.serialization.json.Json

/** The JSON format of the app's serializable models. */
object JsonHolder {

    /** Lenient with what the server adds or leaves out: unknown keys are skipped. */
    @JvmStatic
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }
}
