package viewmodel

import androidx.lifecycle.ViewModel

/** The view model of a screen that keeps no state of its own beyond its scope; it is built with no arguments. */
class AppViewModel : ViewModel()
