package graph

import app.di.activity.RetainedComponentEntryPoint
import components.GeneratedComponent

/**
 * The component that outlives configuration changes of one activity. It is built on the
 * application's component and kept in a ViewModel of the activity.
 */
class RetainedComponent(val appComponent: Any?) : GeneratedComponent, RetainedComponentEntryPoint {

    /**
     * The retained part handed to each activity component built on top of this one.
     */
    val retainedComponent: RetainedComponent
        get() = this
}
