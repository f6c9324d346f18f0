package loading

/** A screen that blocks while its content loads: the same as [common.LoadingView]. */
typealias LoadingView = common.LoadingView
