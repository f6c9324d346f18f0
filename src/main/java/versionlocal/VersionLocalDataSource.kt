package versionlocal

import it.mivenia.android.geo.version.domain.model.Version
import versiondao.VersionDao

/** The local side of the geo version: the Version rows of the geo database, through [dao]. */
class VersionLocalDataSource(val dao: VersionDao) {

    /**
     * Records [version] as the current geo version: a new row, which has the highest id, so the
     * next read of the newest row finds it.
     */
    fun updateLocalVersion(version: Long) {
        val database = dao.database
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            dao.insertAdapter.insert(Version(version = version.toString()))
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
