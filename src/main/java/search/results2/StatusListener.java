/*
 * Single-method callback that receives a status as an int.
 */
package search.results2;

public interface StatusListener {
    void onStatusChanged(int status);
}
