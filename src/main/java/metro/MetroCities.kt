package metro

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.map.model.BoundingBoxUiModel
import app.map.model.CityMetroUiModel
import app.map.model.CoordinatesUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The cities with a metro, read from the geo [database]: each city that has an active line, framed
 * by the box around its stations, with its icon at their centre; and the locality that the user
 * last chose among them.
 */
class MetroCities(private val database: RoomDatabase) : Y6.SearchRepository {

    /** The locality that the next metro search starts from. */
    var lastLocality: String? = null
        private set

    override suspend fun saveLocality(localityId: String) {
        lastLocality = localityId
    }

    override suspend fun getMetroCities(): List<CityMetroUiModel> = withContext(Dispatchers.IO) {
        val query = SimpleSQLiteQuery(
            "SELECT m.fkCity, c.nome, MIN(s.latitude), MIN(s.longitude), MAX(s.latitude), MAX(s.longitude) " +
                "FROM Metro m JOIN MetroStation s ON s.fkMetro = m.id JOIN City c ON c.idComune = m.fkCity " +
                "WHERE m.activeMask = 1 OR m.activeMask = 3 GROUP BY m.fkCity, c.nome",
        )
        database.query(query).use { cursor ->
            val cities = ArrayList<CityMetroUiModel>()
            while (cursor.moveToNext()) {
                val south = cursor.getDouble(2)
                val west = cursor.getDouble(3)
                val north = cursor.getDouble(4)
                val east = cursor.getDouble(5)
                cities.add(
                    CityMetroUiModel(
                        cursor.getLong(0).toString(), cursor.getString(1).orEmpty(), "",
                        CoordinatesUiModel((south + north) / 2, (west + east) / 2),
                        BoundingBoxUiModel(CoordinatesUiModel(north, east), CoordinatesUiModel(south, west)),
                    )
                )
            }
            cities
        }
    }
}
