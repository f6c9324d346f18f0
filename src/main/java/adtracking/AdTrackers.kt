package adtracking

import android.content.Context
import app.domain.paging.MetadataRepository
import config.AppConfig
import database.DatabaseModule

/** Builds the stores of the ads' contacts that the main screen's logout clears. */
object AdTrackers {

    /** The store of the ads' contacts and their messaging metadata. */
    @JvmStatic
    fun create(context: Context, config: AppConfig): MetadataRepository = DatabaseModule.adStorage(context, config)
}
