package app.search.ui;

/**
 * Marker interface for views whose content is inflated later, into a stub, when first needed.
 */
public interface ExpandableGroup {
}
