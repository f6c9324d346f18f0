package it.mivenia.android.geo.province.domain.model

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * A province of the geo database, one row of its Province table; the sync sends the same columns.
 */
@KeepDbModel @KeepGsonModel
class Province(
  @ColumnInfo("fkProvincia") @SerializedName("fkProvincia") var id: String = "",
  @ColumnInfo("nome") @SerializedName("nome") var name: String = "",
  @ColumnInfo("fkRegione") @SerializedName("fkRegione") var regionId: String = "",
  @ColumnInfo("active_mask") @SerializedName("active_mask") var activeMask: Int = 3,
  var disabled: Boolean = false,
  var i18n: String? = "{}"
) {

  /** The province's key, under its column's name. */
  var fkProvincia: String
    get() = id
    set(value) {
      id = value
    }

  /** The province's name, under its column's name. */
  var nome: String
    get() = name
    set(value) {
      name = value
    }

  /** The key of the province's region, under its column's name. */
  var fkRegione: String
    get() = regionId
    set(value) {
      regionId = value
    }

  override fun toString(): String =
    "Province(id=$id, name=$name, regionId=$regionId, activeMask=$activeMask, disabled=$disabled, i18n=$i18n)"
}
