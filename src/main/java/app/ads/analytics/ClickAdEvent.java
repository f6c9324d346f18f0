/*
 * One type joining EntryPointEvent, AdInfoHolder and AdvertiserInfoHolder; declares no members.
 */
package app.ads.analytics;

import app.item.AdInfoHolder;
import app.item.AdvertiserInfoHolder;
import app.item.EntryPointEvent;

public interface ClickAdEvent extends EntryPointEvent, AdInfoHolder, AdvertiserInfoHolder {

}
