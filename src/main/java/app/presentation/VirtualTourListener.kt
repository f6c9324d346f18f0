package app.presentation

/**
 * The screen that shows a virtual tour; the tour's page tells it, through its JavaScript bridge,
 * when the viewer enters and leaves VR, so that it hides and shows its toolbar.
 */
interface VirtualTourListener
