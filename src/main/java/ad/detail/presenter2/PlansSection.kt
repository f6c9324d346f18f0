/*
 * Holds the plan images with two callbacks: a DetailActionFunction for image clicks and a
 * ViewEventHandler for page changes.
 */
package ad.detail.presenter2

import ad.detail.action.DetailActionFunction
import ad.detail.action.ViewEventHandler

data class PlansSection(
    val planImages: List<*>,
    val onImageClick: DetailActionFunction,
    val onPageChange: ViewEventHandler,
) : AdSectionSpec(type = ItemType.PLANS) {

    override fun toString(): String =
        "Plans(planImages=$planImages, onImageClick=$onImageClick, onPageChange=$onPageChange)"
}
