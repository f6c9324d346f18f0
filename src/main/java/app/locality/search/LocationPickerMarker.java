/*
 * Declares no members, so implementing it tags a type without obligations.
 */
package app.locality.search;

public interface LocationPickerMarker {
}
