package callbacks

/** The holder of a view that a callback works on: the gallery that a page listener updates. */
typealias ViewCallback = app.metro3.MixedDataHolder
