package Q

/** Stands for the function that gives a ripple of Compose Material its alpha values. */
typealias N_2 = () -> androidx.compose.material.ripple.RippleAlpha
