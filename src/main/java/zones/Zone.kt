package zones

/** A zone as the zones service draws it: its outline, as [latitude, longitude] pairs. */
class Zone(val coordinates: List<List<*>>)
