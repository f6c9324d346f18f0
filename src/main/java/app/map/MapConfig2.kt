/*
 * A plain holder for a map image's width, height and scale.
 */
package app.map

internal class MapConfig(val width: Int, val height: Int, val scale: Int)
