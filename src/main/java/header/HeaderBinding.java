package header;

/** The binding of the header layout that app.ui.binding.HeaderContentBinding includes. */
public final class HeaderBinding {
}
