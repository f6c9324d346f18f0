package layouts

/**
 * Matches the height of a checkbox sheet's "select all" button to its checkbox rows once they are
 * laid out: [app.ui.layout.SwitchingLayoutChangeListener] kind 2.
 */
typealias SheetHeightListener = app.ui.layout.SwitchingLayoutChangeListener
