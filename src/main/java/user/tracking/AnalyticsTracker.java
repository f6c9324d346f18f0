/*
 * Tracking contract that covers identifying a user and agent, deeplink events, UserInfo counts,
 * flushing and clearing. trackProperties and trackBatch do nothing by default, so implementers
 * need not override them.
 */
package user.tracking;

import app.item.DeeplinkEvent;

import it.mivenia.android.model.entity.Agent;
import it.mivenia.android.model.entity.User;

import java.util.List;
import java.util.Map;

public interface AnalyticsTracker {

  void identify (User user, Agent agent);

  void trackEvent(DeeplinkEvent event);

  default void trackProperties(Map props) {

  }

  void trackCounts(UserInfo info);

  default void trackBatch (List list) {

  }

  void flush ();

  void clearAll ();

}
