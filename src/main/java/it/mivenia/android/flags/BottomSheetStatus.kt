/*
 * Lists the bottom sheet states a remote flag can select, giving each the same lowercase wire name
 * for both Gson and kotlinx.serialization, with HALF as the default.
 */
package it.mivenia.android.flags

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Bottomsheet status configurable by remote flag
 */
@Serializable
@KeepGsonModel
enum class BottomSheetStatus {

    @SerializedName("half")
    @SerialName(value = "half")
    HALF,

    @SerializedName("collapsed")
    @SerialName(value = "collapsed")
    COLLAPSED,

    /**
     * The wire value "full" maps to EXPANDED, so the JSON string differs from the constant name.
     */
    @SerializedName("full")
    @SerialName(value = "full")
    EXPANDED;

    companion object {
        val BOTTOM_SHEET_STATUS_DEFAULT: BottomSheetStatus = HALF
    }
}
