// Stands for Coil's ViewTarget (minified as i3.a_2): a target that shows the image in the view
// [b].
package i3

import android.view.View

interface a_2 {

    val b: View
}
