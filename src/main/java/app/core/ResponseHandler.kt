package app.core

/** Hears how a call to the server ended: its parsed answer, or why it failed. */
typealias ResponseHandler = retrofit2.Callback<Any?>
