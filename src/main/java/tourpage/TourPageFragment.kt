package tourpage

/**
 * The onboarding page whose next button follows the onboarding's navigation flag:
 * [onboarding.NotificationPermissionFragment].
 */
typealias TourPageFragment = onboarding.NotificationPermissionFragment
