package user.tracking;

import it.mivenia.android.ad.domain.model.Ad;
import it.mivenia.android.search.data.entity.Search;

import java.util.ArrayList;

/**
 * Callback that will tell when ad or search events occurred.
 */
public interface AdSearchListener {

  /**
   * Results arrive as a raw ArrayList, so element type is unchecked.
   */
  void onSearchResults(Search search, ArrayList results);

  void onSearchSaved(Search search);

  void onAdViewed(Ad ad);

  void onAdShared(Ad ad);

  void onAdContacted(Ad ad);

  void onAdHidden(Ad ad);

  void onAdRemoved(Ad ad);

  /**
   * Takes no arguments; fired when tracked state is cleared.
   */
  void onCleared();

}
