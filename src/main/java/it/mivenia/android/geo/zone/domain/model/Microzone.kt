package it.mivenia.android.geo.zone.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.annotations.minification.KeepGsonModel

/** A microzone of a macro zone, as the microzone sync sends it and the Microzone table holds it. */
@KeepDbModel
@KeepGsonModel
data class Microzone(
    @SerializedName("idMicrozona") val id: Long,
    @SerializedName("nome") val name: String?,
    @SerializedName("fkMacrozona") val zoneId: Long,
    @SerializedName("fkComune") val cityId: Long?,
    @SerializedName("disabled") val disabled: Boolean,
    @SerializedName("i18n") val i18n: String?,
    @SerializedName("activeMask") val activeMask: Int
)
