/*
 * A single shared instance, held in instance, creates a new NaqlaScreen on every createScreen
 * call.
 */
package app.factory2;

import screenbase.Screen;
import screenfactorybase.ScreenFactory;
import screens.NaqlaScreen;

public class DrarolinScreenFactory extends ScreenFactory {

  public static final DrarolinScreenFactory instance = new DrarolinScreenFactory();

  @Override
  public Screen createScreen() {
    return new NaqlaScreen();
  }
}
