/*
 * Checks that the lights of MySwingDataLights follow a session's traffic and stop following it
 * once the manager removes it. Light 0 is read for sending and light 1 for receiving, as JLabel
 * icons compared by identity with the class's constants.
 */
package lanvilio.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sshtools.virtualsession.VirtualSession;
import com.sshtools.virtualsession.VirtualSessionManager;

import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MySwingDataLightsTest {

  /** The icon of the light at index i, once the event thread is idle. */
  private static Icon light(MySwingDataLights lights, int i) throws Exception {
    // Two empty tasks in a row let icon updates queued earlier, and tasks those updates queue in
    // turn, run before the icon is read.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    return ((JLabel) lights.getComponent(i)).getIcon();
  }

  private static void type(VirtualSession session) throws Exception {
    SwingUtilities.invokeAndWait(() -> session.getKeyListeners()[0].keyTyped(
        new KeyEvent(session, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x')));
  }

  @Test
  public void lightsBlinkOnDataUntilTheSessionIsRemoved() throws Exception {
    VirtualSessionManager manager = new VirtualSessionManager();
    MySwingDataLights lights = new MySwingDataLights(manager);
    VirtualSession session = new VirtualSession();
    manager.addVirtualSession(session);
    ByteArrayOutputStream sent = new ByteArrayOutputStream();
    // The session reads "hello" on its own thread, so the loop polls up to 100 times for light 1
    // to show RECEIVED.
    session.open(new ByteArrayInputStream("hello".getBytes()), sent);
    for (int i = 0; i < 100 && light(lights, 1) != MySwingDataLights.RECEIVED; i++) {
      Thread.sleep(5);
    }
    assertSame(MySwingDataLights.RECEIVED, light(lights, 1));
    type(session);
    assertSame(MySwingDataLights.SEND, light(lights, 0));
    // After 800 ms without traffic both lights are expected idle, IDLE2 for sending and IDLE1 for
    // receiving.
    Thread.sleep(800);
    assertSame(MySwingDataLights.IDLE2, light(lights, 0));
    assertSame(MySwingDataLights.IDLE1, light(lights, 1));

    manager.removeVirtualSession(session);
    // The key still reaches the stream after removal, giving "xx" in total, yet light 0 must stay
    // idle.
    type(session);
    assertSame(MySwingDataLights.IDLE2, light(lights, 0));
    assertEquals("xx", sent.toString());
  }
}
