package app.badge

/**
 * A screen whose tab shows a count badge; [showBadge] tells whether the badge is wanted at all.
 */
interface BadgeViewModel {
    val showBadge: Boolean
}
