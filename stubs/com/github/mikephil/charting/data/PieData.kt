// Stand-in for MPAndroidChart's pie data (com.github.mikephil.charting), which no registry here
// serves: the one data set that a PieChart shows.
package com.github.mikephil.charting.data

class PieData(val dataSet: PieDataSet) {
    /** The sum of the slices' values; each slice takes its share of the circle. */
    val yValueSum: Float
        get() = dataSet.entries.fold(0f) { sum, entry -> sum + entry.value }
}
