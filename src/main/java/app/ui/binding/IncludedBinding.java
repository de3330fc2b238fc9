package app.ui.binding;

/** The binding of the layout that RefreshBinding includes. */
public final class IncludedBinding {
}
