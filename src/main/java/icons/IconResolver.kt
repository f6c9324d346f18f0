package icons

import androidx.annotation.DrawableRes
import it.mivenia.android.R

/**
 * The drawable of an icon that the service names, "icon-balcony" giving ic_detail_balcony_row;
 * null for no name or a name the app has no drawable for.
 */
@DrawableRes
fun String?.resolveIcon(): Int? {
    val name = this?.removePrefix("icon-")?.replace('-', '_')?.takeIf { it.isNotEmpty() } ?: return null
    return try {
        R.drawable::class.java.getField("ic_detail_${name}_row").getInt(null)
    } catch (e: NoSuchFieldException) {
        null
    }
}
