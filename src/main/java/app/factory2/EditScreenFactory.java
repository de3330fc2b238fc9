/*
 * A single shared instance, held in instance, creates a new EditScreen on every call.
 */
package app.factory2;

import screenbase.Screen;
import screenfactorybase.ScreenFactory;
import screens.EditScreen;

public class EditScreenFactory extends ScreenFactory {

  public static final EditScreenFactory instance = new EditScreenFactory();

  @Override
  public Screen createScreen() {
    return new EditScreen();
  }
}
