/*
 * Maps one country row for the database layer, with each column name given in ColumnInfo. Equality
 * and hashing use only id and name, so rows that differ only in activeMask, keyUrl, uuid or _id
 * still compare equal.
 */
package it.mivenia.android.geo.country.domain.model

import it.mivenia.android.annotations.minification.KeepDbModel
import androidx.room.ColumnInfo

@KeepDbModel
class Country(
  private val _id: Long = 0,
  @ColumnInfo("idNazione") val id: String = "",
  @ColumnInfo("nome") val name: String = "",
  @ColumnInfo("active_mask") val activeMask: Int = 0,
  @ColumnInfo("keyurl") val keyUrl: String? = null,
  @ColumnInfo("uuid") val uuid: String? = null
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Country

    if (id != other.id) return false
    if (name != other.name) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    return result
  }
}
