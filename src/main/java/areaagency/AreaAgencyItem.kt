package areaagency

/** A card of the list of the area's agencies: an agency, or the card that leads to more of them. */
sealed interface AreaAgencyItem
