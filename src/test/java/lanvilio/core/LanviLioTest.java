/*
 * Drives a LanviLio window against an SSH host on localhost and judges it through its message log
 * file and the session's text. Each window is built on the event thread, then the test polls,
 * since connecting and reading the host run on other threads.
 */
package lanvilio.core;

import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Test;

import zallavan.core.MessageDisplayer;

/**
 * Runs against the stubs' SSH host on localhost (stubs/sshd.sh).
 */
public class LanviLioTest {

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls up to 200 times, 100 ms apart, so a condition gets about 20 seconds before the final
    // check fails the test.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    assertTrue(done.getAsBoolean());
  }

  private static String read(File f) {
    try {
      return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
    catch (Exception ex) {
      // An unreadable file counts as empty, so polling retries instead of throwing.
      return "";
    }
  }

  @Test
  public void typedCommandRunsOnTheHost() throws Exception {
    File log = File.createTempFile("lanvilio", ".log");
    // A one-element array lets the lambda run on the event thread hand the window back.
    LanviLio[] v = new LanviLio[1];
    SwingUtilities.invokeAndWait(
        () -> v[0] = new LanviLio("localhost", 22, "demo", "", new MessageDisplayer(log.getPath())));
    waitFor(() -> read(log).contains("OUT>> Connected"));
    SwingUtilities.invokeAndWait(() -> {
      // Each character is fed to the session's first key listener, which sends the newline as a
      // carriage return.
      for (char c : "echo $((6*7))\n".toCharArray()) {
        v[0].session.getKeyListeners()[0].keyTyped(new KeyEvent(v[0].session, KeyEvent.KEY_TYPED, 0, 0,
            KeyEvent.VK_UNDEFINED, c));
      }
    });
    // The shell evaluates 6*7, so 42 should appear on a line of its own.
    waitFor(() -> v[0].session.getText().contains("\n42\n"));
    SwingUtilities.invokeAndWait(() -> v[0].disconnect());
    assertTrue(read(log).endsWith("OUT>> Disconnected\n"));
  }

  @Test
  public void unknownAccountIsReported() throws Exception {
    File log = File.createTempFile("lanvilio", ".log");
    SwingUtilities.invokeAndWait(
        () -> new LanviLio("localhost", 22, "nobody-here", "", new MessageDisplayer(log.getPath())));
    waitFor(() -> read(log).contains("ERR>> Cannot connect to localhost:22 as nobody-here"));
  }
}
