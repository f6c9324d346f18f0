package actionmode

/** Hears an action mode's creation, preparation, item clicks and end. */
typealias ActionModeCallback = androidx.appcompat.view.ActionMode.Callback
