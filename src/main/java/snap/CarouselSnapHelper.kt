package snap

/**
 * Snaps the map's carousel to one card at a time: the library's gravity snap helper.
 */
typealias CarouselSnapHelper = com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
