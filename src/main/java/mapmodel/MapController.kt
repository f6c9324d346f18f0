package mapmodel

/** A map that the app's screens draw on and move: the Maps SDK's map behind the app's own types. */
interface MapController
