package app.main.events

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows this message bar above [anchor], such as the bottom navigation, instead of at the bottom. */
internal fun Snackbar.anchorTo(anchor: View): Snackbar = setAnchorView(anchor)
