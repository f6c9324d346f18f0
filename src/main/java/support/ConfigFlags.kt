package support

import it.mivenia.android.flags.FlagsProvider

/** The app's remote flags, as the main screen reads them. */
typealias ConfigFlags = FlagsProvider

/** The product of the bottom navigation's middle tab ("sell", "appraisal", "publish", "myHome"). */
fun ConfigFlags.middleTabVariant(providerName: String?): String? = getMiddleTabProduct(providerName)
