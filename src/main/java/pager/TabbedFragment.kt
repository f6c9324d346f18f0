package pager

/** The media screen, whose pages are shown as tabs. */
typealias TabbedFragment = app.media.ui.MediaFragment
