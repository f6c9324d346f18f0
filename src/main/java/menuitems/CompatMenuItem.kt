package menuitems

/** An item of a compatibility menu. */
typealias CompatMenuItem = androidx.core.internal.view.SupportMenuItem
