/*
 * Callback receiving label strings and a boxed Integer position.
 */
package app.gallery;

import java.util.List;

public interface LabelsCallback {

    void onLabelsUpdated(List<String> labels, Integer position);
}
