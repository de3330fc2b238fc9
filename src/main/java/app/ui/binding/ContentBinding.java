package app.ui.binding;

/** The binding of the content layout that HeaderContentBinding and ScreenBinding include. */
public final class ContentBinding {
}
