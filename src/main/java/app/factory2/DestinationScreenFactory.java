/*
 * A single shared instance, held in instance, creates a new DestinationScreen on every
 * createScreen call.
 */
package app.factory2;

import screenbase.Screen;
import screenfactorybase.ScreenFactory;
import screens.DestinationScreen;

public class DestinationScreenFactory extends ScreenFactory {

  public static final DestinationScreenFactory instance = new DestinationScreenFactory();

  @Override
  public Screen createScreen() {
    return new DestinationScreen();
  }
}
