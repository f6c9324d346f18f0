package theme

/** The colours that the app's Compose theme provides: read through [ui.theme.ShapeLocals.LOCAL]. */
val LocalThemeColors
    get() = ui.theme.ShapeLocals.LOCAL

/** The shapes that the app's Compose theme provides: read through [ShapesLocal.local]. */
val LocalThemeShapes
    get() = ShapesLocal.local

/** The text styles that the app's Compose theme provides: [ThemeLocals.LOCAL_TYPOGRAPHY]. */
val LocalThemeTokens
    get() = ThemeLocals.LOCAL_TYPOGRAPHY
