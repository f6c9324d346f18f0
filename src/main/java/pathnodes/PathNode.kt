package pathnodes

import android.graphics.Path
import androidx.core.graphics.PathParser

/** Draws parsed path commands. */
object PathNode {

    /** Draws [nodes] into [path]. */
    @JvmStatic
    fun toPath(nodes: Array<PathParser.PathDataNode>, path: Path) {
        PathParser.PathDataNode.nodesToPath(nodes, path)
    }
}
