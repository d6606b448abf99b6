/*
 * Checks that enableDebug on a class sets that class's named logger to Level.ALL.
 */
package lanvilio.test;

import static org.junit.Assert.assertEquals;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class MainTest {

  @Test
  public void enableDebugSetsTheLevelToAll() {
    Main.enableDebug(Main.class);
    assertEquals(Level.ALL, Logger.getLogger(Main.class.getName()).getLevel());
  }
}
