/*
 * Checks that MessageDisplayer writes each message to its log file with a level prefix and to its
 * DisplayerJDialog without one. The dialog is found among the open windows rather than asked of
 * the displayer.
 */
package zallavan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class MessageDisplayerTest {

  /** The dialog of the MessageDisplayer created last. */
  private static DisplayerJDialog lastDialog() {
    // Keeps the last match, so it picks the newest dialog only if Window.getWindows lists it last.
    DisplayerJDialog last = null;
    for (Window w : Window.getWindows()) {
      if (w instanceof DisplayerJDialog) {
        last = (DisplayerJDialog) w;
      }
    }
    return last;
  }

  @Test
  public void eachLevelReachesTheFileAndTheDialog() throws Exception {
    File f = File.createTempFile("messages", ".log");
    MessageDisplayer md = new MessageDisplayer(f.getPath());
    DisplayerJDialog dialog = lastDialog();
    md.printOUT("out");
    md.printDEB("deb");
    md.printGEN("gen", Color.GREEN, true, false);
    // Output, debug and general messages leave the displayer hidden; only the error makes it
    // visible.
    assertFalse(md.isVisible());
    md.printERR("err");
    assertTrue(md.isVisible());
    assertEquals("OUT>> out\nDEB>> deb\nGEN>> gen\nERR>> err\n",
        new String(Files.readAllBytes(f.toPath()), "UTF-8"));
    assertEquals("out\ndeb\ngen\nerr\n", dialog.textPane.getText());
    StyledDocument doc = dialog.textPane.getStyledDocument();
    // Offsets follow the text "out\ndeb\ngen\nerr\n": 12 is the e of err, drawn red, and 8 is the
    // g of gen, underlined as printGEN asked.
    assertEquals(Color.RED, StyleConstants.getForeground(doc.getCharacterElement(12).getAttributes()));
    assertTrue(StyleConstants.isUnderline(doc.getCharacterElement(8).getAttributes()));
    md.dispose();
  }

  @Test
  public void emptyFileNameOpensNoFile() throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream errors = new ByteArrayOutputStream();
    // Standard error is captured while building with an empty file name, and nothing printed there
    // is expected.
    System.setErr(new PrintStream(errors));
    MessageDisplayer md = new MessageDisplayer(null, false, "");
    System.setErr(err);
    assertEquals("", errors.toString());
    md.printOUT("out");
    assertEquals("out\n", lastDialog().textPane.getText());
    md.dispose();
  }
}
