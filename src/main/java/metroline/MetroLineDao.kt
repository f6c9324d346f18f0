package metroline

/** The metro lines' table of the geo database: [metro.MetroLineDao]. */
typealias MetroLineDao = metro.MetroLineDao
