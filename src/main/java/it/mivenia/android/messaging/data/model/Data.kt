package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Extra data a message may carry: the listing it is about, a planned visit or a visit request.
 * Every part is optional, so a message may carry any, all or none of them.
 */
@Serializable
@KeepGsonModel
data class Data(
    @SerializedName("estate")
    val estate: Estate? = null,
    @SerializedName("visitPlan")
    val visitPlan: VisitPlan? = null,
    @SerializedName("visitRequest")
    val visitRequest: VisitRequest? = null,
)
