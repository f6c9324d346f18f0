package actionmode

/** An action mode of the compatibility toolbar. */
typealias CompatActionMode = androidx.appcompat.view.ActionMode
