package app.search.ui;

/**
 * Marker interface for the listener of a {@link CalendarDayView}: the day hands it its new checked
 * state.
 */
public interface OnDateCheckChangedListener {
}
