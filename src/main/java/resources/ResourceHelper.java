package resources;

/** A part of the screen that app.ui.binding.ScreenBinding takes (an included layout's binding). */
public final class ResourceHelper {
}
