package screenbase;

/** A screen that a ScreenFactory makes (app.factory2). */
public class Screen {
}
