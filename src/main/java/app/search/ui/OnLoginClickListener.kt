package app.search.ui

/** Receives the clicks on the login button of an [AuthHeaderView]. */
fun interface OnLoginClickListener {
    fun onLoginClick()
}
