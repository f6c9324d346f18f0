// Stands for androidx.core's software-keyboard controller (SoftwareKeyboardControllerCompat's
// implementation), which holds the text view whose keyboard it shows and hides, under the name
// that the code uses.
package textwrap

import android.widget.TextView

class TextViewWrapper(val view: TextView?)
