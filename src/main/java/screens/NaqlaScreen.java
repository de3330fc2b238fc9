package screens;

import screenbase.Screen;

/** The screen that app.factory2's factory of this name makes. */
public class NaqlaScreen extends Screen {
}
