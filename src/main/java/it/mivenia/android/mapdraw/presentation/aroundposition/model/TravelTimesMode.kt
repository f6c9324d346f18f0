package it.mivenia.android.mapdraw.presentation.aroundposition.model

import transport.mode.TransportMode

/**
 * The travel mode of a tab of the around-position map: a circle, or the time by car, bike or foot.
 */
typealias TravelTimesMode = TransportMode
