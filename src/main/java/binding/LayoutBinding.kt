package binding

/** The binding of an activity's or a screen's layout, as its activity inflates it. */
interface LayoutBinding : UiEvent
