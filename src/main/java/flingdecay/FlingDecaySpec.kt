package flingdecay

import flingcalc.FlingCalculator

/** How a flung value slows down and stops, by the fling physics of its [calculator]. */
class FlingDecaySpec(val calculator: FlingCalculator)
