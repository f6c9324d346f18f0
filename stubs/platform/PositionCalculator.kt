package platform

/**
 * Stands for Compose's mapping between screen and local positions (minified name), as the pointer
 * event converter takes it.
 */
interface PositionCalculator
