package app.search.ui

/**
 * Given to an [AuthHeaderView] to make its close button clickable; the view itself handles the
 * click.
 */
interface OnCloseClickListener
