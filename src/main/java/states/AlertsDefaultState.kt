package states

/** The push and e-mail alerts can be switched. */
typealias AlertsDefaultState = app.search.PushAndEmailNotification
