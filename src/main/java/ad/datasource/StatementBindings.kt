package ad.datasource

import androidx.sqlite.db.SupportSQLiteStatement

// The adapters bind an entity's nullable columns after checking them for null themselves; these
// take the checked value as the column holds it.

internal fun SupportSQLiteStatement.bindString(index: Int, value: String?) = bindString(index, value!!)

internal fun SupportSQLiteStatement.bindLong(index: Int, value: Long?) = bindLong(index, value!!)

internal fun Int?.toLong(): Long = this!!.toLong()

internal fun Long?.toLong(): Long = this!!
