package ad.surfaces

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A line of a surface of an ad: what it measures ([label]) and the measure ([value]).
 */
@Parcelize
internal data class Info(
    val label: String?,
    val value: String?,
) : Parcelable
