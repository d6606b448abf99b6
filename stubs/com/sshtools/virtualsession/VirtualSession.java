// Stand-in for the SSHTools terminal classes, which no registry serves. The terminal emulator is
// not rebuilt: this is a plain text view of what the host sends, which sends the keys typed in it.
package com.sshtools.virtualsession;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The terminal of one session, 80 columns by 24 rows.
 */
public class VirtualSession extends JTextArea {
  /** The listeners told of the data sent and received. */
  private List<VirtualSessionListener> listeners = new CopyOnWriteArrayList<>();

  /** Where typed keys go, null until the streams are handed. */
  private OutputStream out;

  /**
   * Creates a session with no streams.
   */
  public VirtualSession() {
    super(24, 80);
    setEditable(false);
    setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    setLineWrap(true);
    addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        send(String.valueOf(c == '\n' ? '\r' : c).getBytes(StandardCharsets.UTF_8));
      }
    });
  }

  /**
   * Hands the host's streams to the session, which reads the host's output on a thread of its own.
   * 
   * @param in what the host sends
   * @param out where typed keys go
   */
  public void open(final InputStream in, OutputStream out) {
    this.out = out;
    Thread reader = new Thread(() -> {
      byte[] buf = new byte[4096];
      try {
        for (int n; (n = in.read(buf)) > 0;) {
          String text = new String(buf, 0, n, StandardCharsets.UTF_8).replace("\r", "");
          for (VirtualSessionListener l : this.listeners) {
            l.dataReceived(this, buf, n);
          }
          SwingUtilities.invokeLater(() -> append(text));
        }
      }
      catch (IOException ex) {
        SwingUtilities.invokeLater(() -> append("\n" + ex.getMessage() + "\n"));
      }
    }, "VirtualSession reader");
    reader.setDaemon(true);
    reader.start();
  }

  /**
   * Sends the bytes to the host and tells the listeners.
   */
  private void send(byte[] data) {
    if (this.out == null) {
      return;
    }
    try {
      this.out.write(data);
      this.out.flush();
      for (VirtualSessionListener l : this.listeners) {
        l.dataSent(this, data, data.length);
      }
    }
    catch (IOException ex) {
      append("\n" + ex.getMessage() + "\n");
    }
  }

  /** Adds a listener. */
  public void addVirtualSessionListener(VirtualSessionListener l) {
    this.listeners.add(l);
  }

  /** Removes a listener. */
  public void removeVirtualSessionListener(VirtualSessionListener l) {
    this.listeners.remove(l);
  }
}
