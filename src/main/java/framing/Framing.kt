package framing

/** What a map's camera is moved to show. */
interface Framing
