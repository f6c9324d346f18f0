package metadata

/** The app's managers and screen helpers, as the screens of this package name them. */
typealias ActionBarHelper = helpers.ActionBarHelper
