/*
 * Marker subtype of LoadableView that adds no methods of its own.
 */
package app.presentation;

public interface ExtendedLoadableView extends LoadableView {
}
