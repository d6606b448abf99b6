package zallavan.core;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * <p>A Dialog that displays messages, each level in a colour of its own.</p>
 */
public class DisplayerJDialog extends JDialog {

  // The styled text of the messages
  JTextPane textPane = new JTextPane();

  /**
   * <p>Create a new Dialog.</p>
   * 
   * @param parent <b>JFrame</b> : The parent form.
   * @param modal <b>boolean</b> : TRUE if the Dialog is modal.
   */
  public DisplayerJDialog(JFrame parent, boolean modal) {
    super(parent, modal);
    // Read-only by default; setEditable is the only way to change it.
    this.textPane.setEditable(false);
    add(new JScrollPane(this.textPane));
    setSize(500, 300);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  /**
   * <p>Replace the text of the Dialog.</p>
   * 
   * @param txt <b>String</b> : The text to set.
   */
  public void setText(String txt) {
    this.textPane.setText(txt);
  }

  /**
   * <p>Set if the text can be edited.</p>
   * 
   * @param bool <b>boolean</b> : TRUE if editable.
   */
  public void setEditable(boolean bool) {
    this.textPane.setEditable(bool);
  }

  /**
   * <p>Add an OUTPUT message, in black.</p>
   */
  public void appendOUT(String msg) {
    appendGEN(msg, Color.BLACK, false, false);
  }

  /**
   * <p>Add an error message, in red.</p>
   */
  public void appendERR(String msg) {
    // Errors are bold as well as red, so they stand out from debug lines.
    appendGEN(msg, Color.RED, false, true);
  }

  /**
   * <p>Add a debug message, in blue.</p>
   */
  public void appendDEB(String msg) {
    appendGEN(msg, Color.BLUE, false, false);
  }

  /**
   * <p>Add a message as a new line.</p>
   * 
   * @param msg <b>String</b> : The message.
   * @param col <b>Color</b> : The color to use.
   * @param underline <b>boolean</b> : TRUE if the text need to be underlined.
   * @param bold <b>boolean</b> : TRUE if the text need to be bolded.
   */
  public void appendGEN(String msg, Color col, boolean underline, boolean bold) {
    // A fresh attribute set per message, so one message's style never carries into the next.
    SimpleAttributeSet att = new SimpleAttributeSet();
    StyleConstants.setForeground(att, col);
    StyleConstants.setUnderline(att, underline);
    StyleConstants.setBold(att, bold);
    Document doc = this.textPane.getDocument();
    try {
      // Inserting at the document's length appends, and each message ends its own line: "out" then
      // "err" give "out\nerr\n".
      doc.insertString(doc.getLength(), msg + "\n", att);
    }
    catch (BadLocationException ex) {
      // On failure the message is dropped and only a note goes to stderr.
      System.err.println("BadLocationException (DisplayerJDialog)");
    }
  }
}
