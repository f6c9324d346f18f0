package layoutlisteners

/** A layout listener that removes itself after the first layout pass: [app.search.ui.SelfRemovingLayoutListener]. */
internal typealias OneShotLayoutListener = app.search.ui.SelfRemovingLayoutListener
