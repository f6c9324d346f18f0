package detail

/** What a filter's picker is opened with: its type, format and parameters. */
typealias FilterDetail = app.account.FlowHandler
