package screenmodels

/**
 * The model that a screen shows once its place lookup has answered.
 */
class ScreenModel
