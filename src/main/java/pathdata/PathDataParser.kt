package pathdata

import androidx.core.graphics.PathParser

/** Reads path data, the text of an SVG path such as "M0,0 L1,1". */
object PathDataParser {

    /** The drawing commands of [pathData]. */
    @JvmStatic
    fun parseNodes(pathData: String): Array<PathParser.PathDataNode> =
        PathParser.createNodesFromPathData(pathData)
}
