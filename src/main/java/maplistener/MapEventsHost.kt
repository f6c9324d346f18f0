package maplistener

/** The app's own listener of map taps, which a Google map click listener hands the taps on to. */
typealias MapEventsHost = app.map.LocationSelectedListener
