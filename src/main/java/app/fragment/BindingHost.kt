package app.fragment

/**
 * A gallery fragment that binds its own layout instead of the gallery's, and drives the video
 * gallery's counter and orientation itself.
 */
interface BindingHost
