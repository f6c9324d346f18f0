// Stands in for Material's BottomSheetDialog as its edge-to-edge handling sees it (kept private in
// the library): the dialog's sheet view and window, the behavior of the sheet, and the edge-to-edge
// callback registered on that behavior.
package sheet;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SheetDialog {

    /** The edge-to-edge callback registered on the sheet's behavior, if any. */
    public SheetEdgeCallback edgeCallback;

    private final BottomSheetDialog dialog;

    public SheetDialog(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    /** The sheet of the dialog, once its content is set. */
    public View getSheetView() {
        return dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public Behavior getBehavior() {
        return new Behavior(dialog.getBehavior());
    }

    /** The behavior of the sheet, whose callbacks hear it move. */
    public static final class Behavior {
        private final BottomSheetBehavior<?> behavior;

        Behavior(BottomSheetBehavior<?> behavior) {
            this.behavior = behavior;
        }

        public void addCallback(BottomSheetBehavior.BottomSheetCallback callback) {
            behavior.addBottomSheetCallback(callback);
        }

        public void removeCallback(BottomSheetBehavior.BottomSheetCallback callback) {
            behavior.removeBottomSheetCallback(callback);
        }
    }
}
