package feedback

/** The feedback shown after an action, such as a message sent: [app.search.ui.AdDetailPresenter]. */
typealias Feedback = app.search.ui.AdDetailPresenter
