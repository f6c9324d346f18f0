package toolbar

/** What a toolbar button does with the view that was clicked. */
typealias ToolbarAction = (android.view.View) -> Unit
