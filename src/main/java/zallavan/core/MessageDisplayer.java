package zallavan.core;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.swing.JFrame;

/**
 * <p>This Class use the Class DisplayerJDialog
 * and can write an output file.</p>
 */

public class MessageDisplayer {

  // We use a Dialog to display the text
  private DisplayerJDialog dialog;

  // Stream Writer
  private OutputStreamWriter fw;
  // Buffer Writer
  private BufferedWriter bw;
  // Print Writer
  private PrintWriter pw;
  // File Encoding
  private String CharSet = "UTF-8";
  // Should we write in a file ?
  private boolean writeFile = false;

  /*******************************************************************************************************************
   * Constructors
   *******************************************************************************************************************
   */

  /**
   * <p>Create a new Dialog.</p>
   */
  public MessageDisplayer() {
    this(null, false, null);
  }

  /**
   * <p>Create a new Dialog.</p>
   *  
   * @param outputFile <b>String</b> : A file to write.
   */
  public MessageDisplayer(String outputFile) {
    this(null, false, outputFile);
  }

  /**
   * <p>Create a new Dialog.</p>
   * 
   * @param parent <b>JFrame</b> : The parent form.
   * @param modal <b>boolean</b> : TRUE if the Dialog is modal.
   * @param outputFile <b>String</b> : A file to write.
   */
  public MessageDisplayer(JFrame parent, boolean modal, String outputFile) {
    // Create a new Dialog with the options choosen
    dialog = new DisplayerJDialog(parent, modal);
    // If we have a file, try to open it
    if ( (outputFile != null) && !outputFile.isEmpty()) {
      // Exceptions are reported to stderr with their message, which names the file and the cause.
      try {
        // The file is opened with FileOutputStream's default mode, so an existing file is
        // overwritten rather than appended to.
        this.fw = new OutputStreamWriter(new FileOutputStream(outputFile), this.CharSet);
        this.bw = new BufferedWriter(this.fw);
        this.pw = new PrintWriter(this.bw);
        // File logging is enabled only after all three writers have been built. Any failure leaves
        // messages going to the dialog and console only.
        this.writeFile = true;
      }
      catch (UnsupportedEncodingException ex) {
        System.err.println("UnsupportedEncodingException (MessageDisplayer): " + ex.getMessage());
        this.writeFile = false;
      }
      catch (FileNotFoundException ex) {
        System.err.println("FileNotFoundException (MessageDisplayer): " + ex.getMessage());
        this.writeFile = false;
      }
      catch (Exception ex) {
        System.err.println("Exception (MessageDisplayer): " + ex.getMessage());
        this.writeFile = false;
      }
    }
    else {
      this.writeFile = false;
    }
  }

  /*******************************************************************************************************************
   * Public Methods #1
   *******************************************************************************************************************
   */

  /**
   * <p>Setter.</p>
   * <p>Dialog : TRUE if the Dialog is Modal.</p>
   * 
   * @param modal <b>boolean</b> : TRUE if the Dialog is Modal.
   */
  public void setModal(boolean modal) {
    this.dialog.setModal(modal);
  }

  /**
   * <p>Setter.</p>
   * <p>Set the file to write.</p>
   * 
   * @param outputFile <b>String</b> : A file to write.
   */
  public void setOutputFile(String outputFile) {
    if (this.pw != null) {
      this.pw.close();
    }
    // If we have a file, try to open it
    if ( (outputFile != null) && !outputFile.isEmpty()) {
      try {
        // The writers are opened the same way as in the constructor. Writers left from an earlier
        // file were closed above.
        this.fw = new OutputStreamWriter(new FileOutputStream(outputFile), this.CharSet);
        this.bw = new BufferedWriter(this.fw);
        this.pw = new PrintWriter(this.bw);
        this.writeFile = true;
      }
      catch (UnsupportedEncodingException ex) {
        System.err.println("UnsupportedEncodingException (MessageDisplayer): " + ex.getMessage());
        this.writeFile = false;
      }
      catch (FileNotFoundException ex) {
        System.err.println("FileNotFoundException (MessageDisplayer): " + ex.getMessage());
        this.writeFile = false;
      }
      catch (Exception ex) {
        System.err.println("Exception (MessageDisplayer): " + ex.getMessage());
        this.writeFile = false;
      }
    }
    else {
      // A null or empty name turns file output off, and any previously opened writer is closed.
      this.writeFile = false;
    }
  }

  /**
   * <p>Setter</p>
   * <p>Dialog : Set the Dialog title.</p>
   * 
   * @param title <b>String</b> : The Dialog title.
   */
  public void setTitle(String title) {
    this.dialog.setTitle(title);
  }

  /**
   * <p>Setter</p>
   * <p>Dialog : Set the text of the Dialog.</p>
   * 
   * @param txt <b>String</b> : The text to set.
   */
  public void setText(String txt) {
    this.dialog.setText(txt);
  }

  /**
   * <p>Clear the Dialog</p>
   */
  public void clear() {
    this.dialog.setText("");
  }

  /**
   * <p>Show the Dialog</p>
   */
  public void show() {
    this.dialog.setVisible(true);
  }

  /**
   * <p>Hide the Dialog</p>
   */
  public void hide() {
    this.dialog.setVisible(false);
  }

  /**
   * <p>Dispose the Dialog and close the output file.</p>
   */
  public void dispose() {
    this.dialog.dispose();
    this.setOutputFile(null);
  }

  /**
   * <p>Getter</p>
   * <p>Dialog Visibilty</p>
   * 
   * @return <b>boolean</b> : TRUE if visible
   */
  public boolean isVisible() {
    return this.dialog.isVisible();
  }

  /**
   * <p>Setter</p>
   * 
   * <p>Set if the text can be edited in the Dialog.</p>
   * 
   * @param bool <b>boolean</b> : TRUE if editable.
   */
  public void setEditable(boolean bool) {
    this.dialog.setEditable(bool);
  }

  /**
   * <p>Set the Dialog relative location.</p>
   * 
   * @param frame <b>JFrame</b> : the parent frame.
   */
  public void setLocationRelativeTo(JFrame frame) {
    this.dialog.setLocationRelativeTo(frame);
  }

  /*******************************************************************************************************************
   * Public Methods #2
   *******************************************************************************************************************
   */

  /**
   * <p>Print the message OUTPUT message in the dialog.</p>
   * 
   * @param msg <b>String</b> : The OUTPUT message.
   */
  public void printOUT(String msg) {
    this.dialog.appendOUT(msg);
    if (this.writeFile) {
      // Each line gets a level prefix, here "OUT>> ", so "hello" becomes "OUT>> hello". A flush
      // after every message keeps the file current if the program stops abruptly.
      this.pw.print("OUT>> " + msg + "\n");
      this.pw.flush();
    }
    System.out.println("OUT>> " + msg);
  }

  /**
   * <p>Print the message error message in the dialog.</p>
   * 
   * <p>If the dialog is hidden, display it.</p>
   * <br>
   * 
   * @param msg <b>String</b> : The error message.
   */
  public void printERR(String msg) {
    // Errors also go to stderr. They are the only level that forces the dialog to show.
    this.dialog.appendERR(msg);
    if (this.writeFile) {
      this.pw.print("ERR>> " + msg + "\n");
      this.pw.flush();
    }
    System.err.println("ERR>> " + msg);
    // The dialog is shown so the user sees the error even if it was hidden or never opened.
    if (!this.isVisible()) {
      this.show();
    }
  }

  /**
   * <p>Print the message debug message in the dialog.</p>
   * 
   * @param msg <b>String</b> : The debug message.
   */
  public void printDEB(String msg) {
    this.dialog.appendDEB(msg);
    if (this.writeFile) {
      this.pw.print("DEB>> " + msg + "\n");
      this.pw.flush();
    }
    System.out.println("DEB>> " + msg);
  }

  /**
   * <p>Print a message in the dialog.</p>
   * 
   * @param msg <b>String</b> : The message.
   * @param col <b>Color</b> : The color to use.
   * @param underline <b>boolean</b> : TRUE if the text need to be underlined.
   * @param bold <b>boolean</b> : TRUE if the text need to be bolded.
   */
  public void printGEN(String msg, Color col, boolean underline, boolean bold) {
    // Color, underline and bold affect only the dialog. The file and the console get the plain
    // "GEN>> " line.
    this.dialog.appendGEN(msg, col, underline, bold);
    if (this.writeFile) {
      this.pw.print("GEN>> " + msg + "\n");
      this.pw.flush();
    }
    System.out.println("GEN>> " + msg);
  }

}
