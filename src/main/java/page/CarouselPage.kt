package page

/** A page of the onboarding, as the flag carousel above it follows the pager. */
interface CarouselPage
