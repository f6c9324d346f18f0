package ad.surfaces

/**
 * An activity or fragment that hosts a screen and hands it its view model store.
 */
interface ScreenHost
