package search.results2

/** The host that shows the blocking progress of the results: [common.LoadingView]. */
typealias ProgressDialogListener = common.LoadingView
