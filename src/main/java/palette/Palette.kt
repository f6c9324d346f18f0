/*
 * Holds the brand colours as Long fields. Each one is built from a 32-bit ARGB literal through
 * Compose Color and stored as the bits of its packed value, so any slot that takes a Long can read
 * it directly.
 */
package palette

import androidx.compose.ui.graphics.Color

/**
 * The colours of the app's brand, as the theme's colour slots take them (packed colour values);
 * they are those of the app's colour resources.
 */
object Palette {
    /**
     * Color.value is a ULong, and toLong keeps the same 64 bits, so nothing is lost even where the
     * Long comes out negative.
     */
    val primary: Long = Color(0xFF1565C0).value.toLong()
    val onPrimary: Long = Color(0xFFFFFFFF).value.toLong()
    val accent: Long = Color(0xFF00897B).value.toLong()
    val background: Long = Color(0xFFFAFAFA).value.toLong()
    val surface: Long = Color(0xFFFFFFFF).value.toLong()
    val textPrimary: Long = Color(0xFF212121).value.toLong()
    val textSecondary: Long = Color(0xFF757575).value.toLong()
    val textTertiary: Long = Color(0xFF9E9E9E).value.toLong()
    val icon: Long = Color(0xFF757575).value.toLong()
    val muted: Long = Color(0xFF9E9E9E).value.toLong()
    /**
     * Several fields share one literal, such as muted and disabled here. Changing one of them
     * leaves the others as they are.
     */
    val disabled: Long = Color(0xFF9E9E9E).value.toLong()
    val border: Long = Color(0xFFE0E0E0).value.toLong()
    val divider: Long = Color(0xFFE0E0E0).value.toLong()
    val link: Long = Color(0xFF1565C0).value.toLong()
    val success: Long = Color(0xFF2E7D32).value.toLong()
    val warning: Long = Color(0xFFF57C00).value.toLong()
    val error: Long = Color(0xFFC62828).value.toLong()
    val info: Long = Color(0xFF37474F).value.toLong()
    val highlight: Long = Color(0xFFD81B60).value.toLong()
    val overlay: Long = Color(0x66000000).value.toLong()
    val shadow: Long = Color(0x99000000).value.toLong()
}
