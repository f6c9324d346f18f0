package handlers

/** The holder of the handlers that a [mappers.MapperWrapper] wraps: the same as [app.adapters.MultiTypeHolder]. */
typealias HandlerFactory = app.adapters.MultiTypeHolder
