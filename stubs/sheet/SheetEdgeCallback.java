// Stands in for Material's edge-to-edge callback of a bottom sheet dialog (internal to the
// library): while the sheet reaches under the status bar it pads its top by the part that is
// covered and gives the status bar icons the contrast of the sheet's colour.
package sheet;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

public class SheetEdgeCallback extends BottomSheetBehavior.BottomSheetCallback {

    private final View sheetView;
    private final WindowInsetsCompat insets;
    private final int initialPaddingTop;
    private Window window;

    public SheetEdgeCallback(View sheetView, WindowInsetsCompat insets) {
        this.sheetView = sheetView;
        this.insets = insets;
        this.initialPaddingTop = sheetView != null ? sheetView.getPaddingTop() : 0;
    }

    /** Puts the status bar of [window] under this callback and places the sheet at once. */
    public void attachWindow(Window window) {
        this.window = window;
        if (sheetView != null) {
            place(sheetView);
        }
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        place(bottomSheet);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        place(bottomSheet);
    }

    private void place(View sheet) {
        int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        boolean covered = sheet.getTop() < statusBarHeight;
        int paddingTop = covered ? statusBarHeight - sheet.getTop() : initialPaddingTop;
        sheet.setPadding(sheet.getPaddingLeft(), paddingTop, sheet.getPaddingRight(), sheet.getPaddingBottom());
        if (window == null || !covered) {
            return;
        }
        Integer color = null;
        Drawable background = sheet.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ColorStateList fill = ((MaterialShapeDrawable) background).getFillColor();
            color = fill != null ? fill.getDefaultColor() : null;
        } else if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
        if (color != null) {
            WindowCompat.getInsetsController(window, window.getDecorView())
                .setAppearanceLightStatusBars(ColorUtils.calculateLuminance(color) > 0.5);
        }
    }
}
