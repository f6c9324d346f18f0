/*
 * Declares no methods, so implementing it only marks a type.
 */
package search.results2;

public interface SheetMarker {
}
