// Stand-in for MPAndroidChart's pie entry (com.github.mikephil.charting), which no registry here
// serves: one slice's value, with the data that the caller ties to it.
package com.github.mikephil.charting.data

class PieEntry(val value: Float, val data: Any?)
