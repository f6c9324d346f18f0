/*
 * Carries the ad's main features with a title, a maxLines limit that has no default, and two click
 * actions: one to view all features and one to expand them.
 */
package ad.detail.presenter2

import ad.detail.action.DetailActionFunction
import it.mivenia.android.ad.detail.domain.model.MainFeatures

data class MainFeaturesSection(
    val features: MainFeatures,
    override val title: TextSectionTitle,
    override val maxLines: Int,
    val onViewAllClick: DetailActionFunction,
    val onExpandFeaturesClick: DetailActionFunction,
) : AdSectionSpec(type = ItemType.MAIN_FEATURES),
    HasTitle,
    HasMaxLines {

    override fun toString(): String =
        "MainFeatures(features=$features, title=$title, maxLines=$maxLines, onViewAllClick=$onViewAllClick" +
            ", onExpandFeaturesClick=$onExpandFeaturesClick)"
}
