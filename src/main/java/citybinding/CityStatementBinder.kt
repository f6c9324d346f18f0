package citybinding

import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.geo.city.domain.model.City

/**
 * Binds a city to the nine placeholders of the City UPDATE and INSERT statements, in their column
 * order: nome, i18n, idComune, fkProvincia, numzone, capoluogo, disabled, active_mask, order_field.
 */
object CityStatementBinder {

    /**
     * A null i18n is bound as NULL; disabled is bound as 1 or 0.
     */
    @JvmStatic
    fun bind(city: City, statement: SupportSQLiteStatement) {
        statement.bindString(1, city.nome)
        val i18n = city.i18n
        if (i18n == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, i18n)
        }
        statement.bindLong(3, city.idComune)
        statement.bindString(4, city.fkProvincia)
        statement.bindLong(5, city.numzone.toLong())
        statement.bindLong(6, city.capoluogo.toLong())
        statement.bindLong(7, if (city.disabled) 1L else 0L)
        statement.bindLong(8, city.active_mask.toLong())
        statement.bindLong(9, city.order_field.toLong())
    }
}
