package formatting

/** Checks the spacing between the ad detail's sections: the same as [app.util.descriptor.OverriddenNeighbors]. */
typealias SectionFormatter = app.util.descriptor.OverriddenNeighbors
