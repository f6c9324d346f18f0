package layout

/** Stands for Compose's hit test result (minified name): the nodes that a position hit. */
class HitTestResult : ArrayList<Any>()
