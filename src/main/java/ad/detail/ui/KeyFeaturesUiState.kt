/*
 * Holds untyped lists of key-features groups and footer items, plus a flag for whether groups are
 * enabled.
 */
package ad.detail.ui

data class KeyFeaturesUiState(
    val keyFeaturesGroups: List<*>,
    val areGroupsEnabled: Boolean,
    val footer: List<*>,
)
