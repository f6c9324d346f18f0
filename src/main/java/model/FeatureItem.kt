package model

/** A key feature as the ad's detail lists it: its [title], the drawable of its [icon] and its [value]. */
data class FeatureItem(val title: String?, val icon: Int?, val value: String?)
