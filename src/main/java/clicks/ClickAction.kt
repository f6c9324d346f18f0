package clicks

import ad.surfaces.SurfaceData

/** What a click on the action of the surface section does with the ad's surfaces. */
typealias ClickAction = (SurfaceData) -> Any?
