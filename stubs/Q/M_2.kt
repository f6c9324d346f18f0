package Q

/** Stands for Compose's androidx.compose.ui.graphics.ColorProducer, the colour a ripple draws in. */
typealias M_2 = androidx.compose.ui.graphics.ColorProducer
