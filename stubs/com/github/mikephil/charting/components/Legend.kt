// Stand-in for MPAndroidChart's chart legend (com.github.mikephil.charting), which no registry
// here serves: whether the chart lists its data sets under the slices.
package com.github.mikephil.charting.components

class Legend {
    var isEnabled: Boolean = true
}
