/*
 * Removes the searches_popup_hash key from shared preferences reached through the holder's nested
 * components, and returns the result of the synchronous commit.
 */
package search.area

import com.google.android.gms.internal.measurement.I1_2
import app.common.ComponentHolder

class ClearSearchesPopupHash(private val storage: ComponentHolder) {
    operator fun invoke(): Boolean {
        return ((storage.primary as I1_2).c as ComponentHolder)
            .sharedPreferences()
            .edit()
            .apply {
                remove("searches_popup_hash")
            }.commit()
    }
}
