package app.velvadex

/** Loads a city's polygon label (kind 0) or a metro station's marker (kind 1) image. */
internal typealias MetroImageTarget = MultiModeDrawableTarget
