/*
 * Starts a Swing launcher that, on the event thread, shows a message dialog logging to
 * LanviLio.log, builds a LanviLio window with fixed connection settings and that displayer, and
 * disconnects it when the window closes. enableDebug raises logging to ALL where possible.
 */
package lanvilio.test;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import lanvilio.core.LanviLio;

import zallavan.core.MessageDisplayer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.Jdk14Logger;

/**
 * Launcher that opens a terminal window together with a message dialog that logs to LanviLio.log.
 */
public class Main {
  public static Log log = LogFactory.getLog(Main.class);

  public Main() {
  }

  /**
   * Enable Debug
   * 
   * @param clazz
   *            Class
   */
  public static void enableDebug(Class<?> clazz) {
    Log l = LogFactory.getLog(clazz);
    // Only a commons-logging wrapper over java.util.logging can have its level raised here; any
    // other implementation just gets a dashed line on stdout.
    if (l instanceof Jdk14Logger) {
      ( (Jdk14Logger) l).getLogger().setLevel(Level.ALL);
    }
    else {
      System.out.println("-------------------");
    }
  }

  public static void main(String[] args) {
   try {
      // This catch sees only failures while scheduling; exceptions inside run() occur later on the
      // event thread and escape it.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          String username = "demo";
          String host = "terminal-host.example";
          String password = "";
          int port = 22;
          // Final so the anonymous WindowAdapter below can capture it.
          final LanviLio lanviLio;

          MessageDisplayer messageDisplayer = new MessageDisplayer(
              "LanviLio.log");
          messageDisplayer.show();

          lanviLio = new LanviLio(host, port, username, password, messageDisplayer);
          lanviLio.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
              lanviLio.disconnect();
            }
          });
        }

      });

   }
   catch (Exception ex) {
     System.err.println("Exception (LanviLio): " + ex.getMessage());
   }
  }
}
