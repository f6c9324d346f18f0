package consent

import io.didomi.sdk.Didomi

/** The consent SDK whose notice the web views share and whose language follows the app's. */
class ConsentManager(@JvmField val didomi: Didomi)
