package views

import binding.LayoutBinding

/** The views of one inflated layout, reached from its root. */
interface UiEvent : LayoutBinding
