/*
 * Abstract subclass of LatLngConverter that adds no fields or methods of its own.
 */
package agency.event;

import geo.LatLngConverter;

public abstract class ProfileBase extends LatLngConverter {
}
