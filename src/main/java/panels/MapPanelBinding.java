package panels;

/** The binding of the map panel that app.ui.binding.MapActionsBinding includes. */
public final class MapPanelBinding {
}
