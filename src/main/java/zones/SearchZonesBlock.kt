/*
 * Reads, from the geo database, the zones of the city whose key is path, each with its micro
 * zones. The first query gathers every micro zone of the city into a map keyed by the id of the
 * zone that holds it. The second query lists the city's zones that are not disabled, in numZona
 * order, and takes each one's list from that map. The micro zone query must run first, so that the
 * map is full before any zone row looks up its list.
 */
package zones

import app.data.adapter.ZoneListTask
import dao.ZoneDao
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The zones of the city [path] that the geo database of [task]'s zone access holds, in their
 * order, each with its micro zones; the compiled callers hand a null [completion].
 */
class SearchZonesBlock(
    private val task: ZoneListTask,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val db = (task.source as ZoneDao).database.openHelper.readableDatabase
        val microZones = HashMap<Int, ArrayList<MicroZoneModel>>()
        db.query(
            "SELECT m.idMicrozona, m.nome, m.fkMacrozona, z.fkComune, m.i18n FROM Microzone m JOIN Zone z ON z.idMacrozona = m.fkMacrozona WHERE z.fkComune = ?",
            arrayOf<Any?>(path),
        ).use { row ->
            while (row.moveToNext()) {
                // Column 2, fkMacrozona, groups the micro zones. Micro zones of disabled zones are
                // collected here but never attached, because the second query skips their zones.
                microZones.getOrPut(row.getInt(2)) { ArrayList() }
                    .add(MicroZoneModel(row.getInt(0), row.getString(1), row.getInt(2), row.getLong(3), row.getString(4)))
            }
        }
        val zones = ArrayList<MacroZoneModel>()
        db.query(
            "SELECT idMacrozona, nome, fkComune, i18n FROM Zone WHERE fkComune = ? AND disabled = 0 ORDER BY numZona",
            arrayOf<Any?>(path),
        ).use { row ->
            while (row.moveToNext()) {
                // A zone with no micro zones gets an empty list of its own, never null.
                zones.add(MacroZoneModel(row.getInt(0), row.getString(1), row.getLong(2), row.getString(3), microZones[row.getInt(0)] ?: ArrayList()))
            }
        }
        return zones
    }
}
