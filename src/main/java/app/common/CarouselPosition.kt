package app.common

import app.listing.ListingCarousel

/** The position of the card that [carousel] shows, or null when it shows none. */
fun selectedPosition(carousel: ListingCarousel): Int? = carousel.currentPosition.takeIf { it >= 0 }
