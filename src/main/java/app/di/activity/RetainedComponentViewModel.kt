package app.di.activity

import androidx.lifecycle.ViewModel
import graph.RetainedComponent

/**
 * Keeps an activity's retained component across configuration changes.
 */
class RetainedComponentViewModel(val component: RetainedComponent) : ViewModel()
