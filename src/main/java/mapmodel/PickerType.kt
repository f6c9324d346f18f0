package mapmodel

/** The style that the map is drawn in. */
typealias PickerType = app.map.MapStyle
