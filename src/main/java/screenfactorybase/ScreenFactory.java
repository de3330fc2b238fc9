package screenfactorybase;

import screenbase.Screen;

/** Makes a new screen on each call (app.factory2's factories). */
public abstract class ScreenFactory {

    public abstract Screen createScreen();
}
