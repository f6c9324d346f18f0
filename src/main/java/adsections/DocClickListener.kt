package adsections

/** The screen that opens the documents of an ad, as its sections reach it. */
interface DocClickListener
