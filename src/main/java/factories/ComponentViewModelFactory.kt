package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.activity.RetainedComponentViewModel
import components.ComponentManager
import graph.RetainedComponent
import host.HostActivity

/**
 * Creates the ViewModels of an activity's component holders; [mode] selects which one. Mode 1
 * creates the [RetainedComponentViewModel], built on the component of the activity's application.
 */
class ComponentViewModelFactory(val activity: HostActivity, val mode: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (mode) {
            1 -> {
                val application = activity.application as ComponentManager
                RetainedComponentViewModel(RetainedComponent(application.generatedComponent())) as T
            }
            else -> throw IllegalArgumentException("Unknown component factory mode $mode")
        }
    }
}
