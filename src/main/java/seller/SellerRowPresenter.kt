package seller

/** The presenter of a seller's row in the lists of an auction: the [view] it binds the seller into. */
class SellerRowPresenter(val view: Any)
