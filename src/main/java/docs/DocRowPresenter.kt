package docs

/** The presenter of a row of the ad's documents: the [view] it binds the document into. */
class DocRowPresenter(val view: Any)
