// Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting), which no
// registry here serves: the text that a chart draws in its corner.
package com.github.mikephil.charting.components

class Description {
    var text: String = ""
}
