/*
 * Holds one city row as read from the database or parsed by Gson, and carries it between Android
 * components as a Parcelable. The database reader fills it through the renamed setters, while
 * isUrbanArea and isCapoluogo turn the coded integer columns into flags. writeToParcel emits the
 * fields in a fixed order, with a 0/1 presence flag before each nullable number, so whatever
 * CREATOR passes the parcel to must read them back in that same order. equals and hashCode both
 * cover every field, including the private _id.
 */
package it.mivenia.android.geo.city.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepDbModel @KeepGsonModel
class City(

  private var _id: Long? = 0L,
  var idComune: Long = 0L,
  var nome: String = "",
  var fkProvincia: String = "",
  var numzone: Int = 0,
  var fkTipoMacrozoneComune: Int? = null,
  var capoluogo: Int = 0, // 0: No, 1: Si
  var disabled: Boolean = false,
  var active_mask: Int = 3,
  var i18n: String? = "{}",
  @get:JvmName("getOrderField")
  var order_field: Int = 0

) : Parcelable {

  val comuneId: Long
    get() = idComune

  /**
   * True only when the macrozone type is set and equals IS_URBAN_AREA: 2 gives true, while 1
   * (IS_MACROZONE) or null gives false.
   */
  val isUrbanArea: Boolean
    get() = fkTipoMacrozoneComune != null && fkTipoMacrozoneComune == IS_URBAN_AREA

  /**
   * Any value other than 1 counts as not a capital, so 2 also gives false.
   */
  fun isCapoluogo(): Boolean = capoluogo == 1

  // The setters under the names that the cities' database reader (QueryTask) calls.
  fun setId(value: Long) { _id = value }
  fun setName(value: String) { nome = value }
  fun setProvinceId(value: String) { fkProvincia = value }
  fun setZoneCount(value: Int) { numzone = value }
  fun setMacrozoneType(value: Int?) { fkTipoMacrozoneComune = value }
  fun setCapital(value: Int) { capoluogo = value }
  fun setActiveMask(value: Int) { active_mask = value }
  fun setOrder(value: Int) { order_field = value }

  override fun toString(): String {
    return "City(_id=$_id, idComune=$idComune, nome=$nome, fkProvincia=$fkProvincia, numzone=$numzone, " +
      "fkTipoMacrozoneComune=$fkTipoMacrozoneComune, capoluogo=$capoluogo, disabled=$disabled, active_mask=$active_mask," +
      " i18n=$i18n, order_field=$order_field)"
  }

  companion object {

    const val TABLE_NAME = "City"

    const val IS_MACROZONE = 1
    const val IS_URBAN_AREA = 2

    @JvmField val CREATOR: Parcelable.Creator<City> = CreatorDispatcher(16) as Parcelable.Creator<City>
  }

  override fun describeContents() = 0

  /**
   * The order of these writes is the parcel layout, so adding or moving a field needs the same
   * change wherever CREATOR reads it.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A null _id is written as a single 0 and a set one as 1 followed by the long, so the reader
    // can tell null from 0L.
    if (_id == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(_id!!)
    }
    dest.writeLong(idComune)
    dest.writeString(nome)
    dest.writeString(fkProvincia)
    dest.writeInt(numzone)
    if (fkTipoMacrozoneComune == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(fkTipoMacrozoneComune!!)
    }
    dest.writeInt(capoluogo)
    dest.writeInt(if (disabled) 1 else 0)
    dest.writeInt(active_mask)
    dest.writeString(i18n)
    dest.writeInt(order_field)
  }

  /**
   * Compares all eleven constructor fields in turn and stops at the first difference, so two
   * cities with the same idComune but different names are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is City) {
      return false
    }

    val that = other as City?

    return if (_id != that!!._id) {
      false
    } else if (idComune != that.idComune) {
      false
    } else if (nome != that.nome) {
      false
    } else if (fkProvincia != that.fkProvincia) {
      false
    } else if (numzone != that.numzone) {
      false
    } else if (fkTipoMacrozoneComune != that.fkTipoMacrozoneComune) {
      false
    } else if (capoluogo != that.capoluogo) {
      false
    } else if (disabled != that.disabled) {
      false
    } else if (active_mask != that.active_mask) {
      false
    } else if (i18n != that.i18n) {
      false
    } else order_field == that.order_field
  }

  /**
   * Folds the same eleven fields with the usual 31 multiplier, so cities that are equal under
   * equals get equal hashes; a null _id, macrozone type or i18n each adds 0.
   */
  override fun hashCode(): Int {
    var result = if (_id != null) _id!!.hashCode() else 0
    result = 31 * result + idComune.hashCode()
    result = 31 * result + nome.hashCode()
    result = 31 * result + fkProvincia.hashCode()
    result = 31 * result + numzone
    result = 31 * result + if (fkTipoMacrozoneComune != null) fkTipoMacrozoneComune!!.hashCode() else 0
    result = 31 * result + capoluogo
    result = 31 * result + disabled.hashCode()
    result = 31 * result + active_mask
    result = 31 * result + (i18n?.hashCode() ?: 0)
    return 31 * result + order_field.hashCode()
  }
}
