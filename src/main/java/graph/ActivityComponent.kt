package graph

import components.GeneratedComponent

/**
 * The component of one activity instance, built on the application's component and on the
 * activity's retained component.
 */
class ActivityComponent(val appComponent: Any?, val retainedComponent: RetainedComponent) : GeneratedComponent
