package outcomes

/** A page fetched again by the search's area after the search itself failed. */
class FallbackOrigin(val areaId: String) : Origin()
