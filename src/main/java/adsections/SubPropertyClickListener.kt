package adsections

/** The screen that opens the sub-properties of an ad, as its sections reach it. */
interface SubPropertyClickListener
