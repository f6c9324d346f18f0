package clicks

/** The adapter whose item views take a click. */
typealias ClickOwner = app.ui.list.ImageAdapter

/** The item of [ClickOwner] that was clicked. */
typealias ClickModel = app.ui.list.ItemViewHolder
