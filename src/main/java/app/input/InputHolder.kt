package app.input

import android.view.View

/**
 * The view that a text input connection is opened on.
 */
class InputHolder(val view: View)
