/*
 * Runnable bound to a YouTubeControls owner whose mode picks the action: mode 0 empties the
 * gallery counter text, and any other mode calls fadeControls with 0.0f.
 */
package app.fragment;

public final class CounterResetTask implements Runnable {
    public final int mode;
    public final YouTubeControls owner;

    public CounterResetTask(YouTubeControls owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Clear the counter text
                owner.binding.galleryCounter.setText("");
                return;
            // Every mode other than 0, negatives included, lands here.
            default:
                // Fade the controls out
                owner.fadeControls(0.0f);
                return;
        }
    }
}
