package mappers

/** Maps the ad detail's sections for the presenter around the holder it wraps: the same as [app.adapters.MultiTypeHolder]. */
typealias MapperWrapper = app.adapters.MultiTypeHolder
