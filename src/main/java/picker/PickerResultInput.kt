/*
 * Wraps a single Intent as a data value whose equality and hash follow that intent.
 */
package picker

import android.content.Intent

data class PickerResultInput(
       val intent: Intent
)
