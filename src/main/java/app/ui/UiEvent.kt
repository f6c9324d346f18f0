package app.ui

/**
 * The views of one inflated layout: the same type as [binding.UiEvent].
 */
typealias UiEvent = binding.UiEvent
