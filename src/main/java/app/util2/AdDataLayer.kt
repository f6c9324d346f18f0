package app.util2

import ad.datasource.AdDetailDao
import android.content.Context
import app.helpers.AppUtils
import it.mivenia.android.database.MiveniaDb
import it.mivenia.android.domain.ServiceLocator

/**
 * The app's database as the ads' data layer reads it (CommonUtils.createContentSync): the table of
 * the stored ads ([contentDao]) and the database whose Greylist table keeps their sync state
 * ([syncDao], read by the greylist source).
 */
class AdDatabase(private val database: MiveniaDb) {

    /** The stored ads. */
    fun contentDao(): AdDetailDao = database.getSearchDao()

    /** The database holding the Greylist table. */
    fun syncDao(): MiveniaDb = database
}

/** The app's database (one instance for the process), as the ads' data layer reads it. */
fun ServiceLocator.database(context: Context): AdDatabase = AdDatabase(AppUtils.getMiveniaDb(context))
