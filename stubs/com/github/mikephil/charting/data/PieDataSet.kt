// Stand-in for MPAndroidChart's pie data set (com.github.mikephil.charting), which no registry
// here serves: the slices with their colours and the spacing that PieChart draws them with.
package com.github.mikephil.charting.data

class PieDataSet(val entries: List<PieEntry>, val label: String) {
    /** Gap between two slices, in dp. */
    var sliceSpace: Float = 0f
    /** How far a highlighted slice moves out, in dp. */
    var selectionShift: Float = 0f
    var colors: List<Int> = emptyList()
        private set
    var isDrawValuesEnabled: Boolean = true
        private set

    fun setColors(colors: List<Int>) {
        this.colors = colors.toList()
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    /** The colour of slice [index]; the colours repeat when there are fewer than slices. */
    fun colorAt(index: Int): Int = if (colors.isEmpty()) 0xFF888888.toInt() else colors[index % colors.size]
}
