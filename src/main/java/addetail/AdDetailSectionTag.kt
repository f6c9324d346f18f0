package addetail

/**
 * Tags the views of the ad detail that stand for one of its sections.
 */
interface AdDetailSectionTag
