/*
 * Callback with one method that receives an adapter position as an int.
 */
package app.ui.list;

public interface SelectionListener {
    void onIndexSelected(int adapterPosition);
}
