package fontloading

import androidx.compose.ui.text.font.FontWeight

/** Adds [adjustment], the weight the user's settings add, to the weight of each font asked for. */
class FontWeightInterceptor(private val adjustment: Int) {

    /** [weight] with the adjustment added, kept between 1 and 1000. */
    fun interceptFontWeight(weight: FontWeight): FontWeight =
        if (adjustment == 0) weight else FontWeight((weight.weight + adjustment).coerceIn(1, 1000))
}
