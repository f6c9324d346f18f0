package binding

import androidx.viewbinding.ViewBinding

/**
 * The views of one inflated layout, reached from its root: the generated bindings' own name for
 * [ViewBinding], so that they can be handed to anything that binds a layout.
 */
interface UiEvent : ViewBinding
