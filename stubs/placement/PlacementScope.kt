// Stands in for the scope in which Compose places a layout's children
// (androidx.compose.ui.layout.Placeable.PlacementScope): [prepare] sets the placeable whose
// children it places next.
package placement

open class PlacementScope {
    @JvmField
    var current: Any? = null

    companion object {
        @JvmStatic
        fun prepare(scope: PlacementScope, placeable: Any) {
            scope.current = placeable
        }
    }
}
