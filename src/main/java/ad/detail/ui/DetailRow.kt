package ad.detail.ui

import androidx.annotation.DrawableRes

/**
 * One row of an ad detail table: a label, its value and an optional icon drawn before them.
 */
data class DetailRow(
    val label: String?,
    val value: String?,
    @DrawableRes val icon: Int?
)
