package imagerequest

/** An image load under way, which can be cancelled: Coil's [coil.request.Disposable]. */
typealias ImageCall = coil.request.Disposable
