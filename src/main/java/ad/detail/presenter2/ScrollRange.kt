package ad.detail.presenter2

/** A range of scroll positions, from [start] to [end], that moves as the layout does. */
class ScrollRange(var start: Int, var end: Int)
