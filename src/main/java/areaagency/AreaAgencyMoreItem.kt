package areaagency

/** The card after the area's agencies that leads to the rest of them. */
data object AreaAgencyMoreItem : AreaAgencyItem
