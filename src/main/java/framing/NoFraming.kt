package framing

/** No change to what the map's camera shows. */
object NoFraming : Framing
