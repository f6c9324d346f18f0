package paths

/** One command of SVG path data: its letter ([type]) and its numbers ([params]). */
class PathNode(val type: Char, val params: FloatArray) {

    /** A copy of [other], with its own numbers. */
    constructor(other: PathNode) : this(other.type, other.params.copyOf())
}
