package app.map.search2

import android.content.res.AssetManager
import config.AppConfig
import kotlinx.serialization.json.Json

/**
 * What the mapping of the ads needs from the app: its [assets], the [json] parser and the
 * country's [config].
 */
class AdMapperContext(
    val assets: AssetManager,
    val json: Json,
    val config: AppConfig,
)
