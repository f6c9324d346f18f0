/*
 * Joins AdInfoHolder, AdvertiserInfoHolder and EntryPointEvent under one type, adding no members.
 */
package app.ads.analytics;

import app.item.AdInfoHolder;
import app.item.AdvertiserInfoHolder;
import app.item.EntryPointEvent;

public interface AdEventListing extends AdInfoHolder, AdvertiserInfoHolder, EntryPointEvent {

}
