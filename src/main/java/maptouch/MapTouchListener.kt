package maptouch

/** Told when the user starts (true) or stops (false) touching the map. */
interface MapTouchListener {
    fun onMapTouched(touched: Boolean)
}
