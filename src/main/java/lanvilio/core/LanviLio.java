package lanvilio.core;

import com.sshtools.client.SessionChannelNG;
import com.sshtools.client.SshClient;
import com.sshtools.virtualsession.VirtualSession;
import com.sshtools.virtualsession.VirtualSessionManager;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import lanvilio.misc.MySwingDataLights;

import zallavan.core.MessageDisplayer;

/**
 * Terminal window connected over SSH to the shell of a host, with send/receive lights in its
 * status bar.
 */
public class LanviLio extends JFrame {
  /** The sessions of this window. */
  private VirtualSessionManager manager = new VirtualSessionManager();

  /** The terminal of the shell. */
  VirtualSession session = new VirtualSession();

  /** The send/receive lights, hooked to the sessions added to the manager. */
  private MySwingDataLights lights = new MySwingDataLights(this.manager);

  /** Where each step is logged. */
  private MessageDisplayer messages;

  /** The SSH connection, null until connected. */
  private volatile SshClient ssh;

  /**
   * Shows the window and connects it, off the event thread, to the shell of host:port.
   */
  public LanviLio(String host, int port, String username, String password,
      MessageDisplayer messages) {
    super("LanviLio " + username + "@" + host);
    this.messages = messages;
    JPanel status = new JPanel(new BorderLayout());
    status.add(this.lights, BorderLayout.EAST);
    add(new JScrollPane(this.session), BorderLayout.CENTER);
    add(status, BorderLayout.SOUTH);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
    setVisible(true);
    this.messages.printOUT("Connecting to " + host + ":" + port + " as " + username);
    // Connecting runs on a thread of its own because the login and the waitForever calls block,
    // which would freeze the window if run on the event thread.
    new Thread(() -> connect(host, port, username, password), "LanviLio connect").start();
  }

  /**
   * Logs in, opens a shell on a pseudo-terminal and hands its streams to the session.
   */
  private void connect(String host, int port, String username, String password) {
    try {
      // ssh is written on the connect thread and read by disconnect on the event thread, hence
      // volatile.
      this.ssh = SshClient.SshClientBuilder.create().withTarget(host, port)
          .withUsername(username).withPassword(password).build();
      SessionChannelNG shell = this.ssh.openSessionChannel();
      // The pseudo-terminal must be granted before the shell starts, so each step waits for the
      // host's answer.
      shell.allocatePseudoTerminal("dumb", 80, 24).waitForever();
      shell.startShell().waitForever();
      // Swing state is touched only on the event thread. The session joins the manager before
      // open, so the lights are hooked before the host's first bytes are read.
      SwingUtilities.invokeLater(() -> {
        this.manager.addVirtualSession(this.session);
        this.session.open(shell.getInputStream(), shell.getOutputStream());
        this.messages.printOUT("Connected to " + host + ":" + port);
      });
    }
    catch (Exception ex) {
      // A null exception message is logged as "null".
      SwingUtilities.invokeLater(() -> this.messages.printERR(
          "Cannot connect to " + host + ":" + port + " as " + username + ": " + ex.getMessage()));
    }
  }

  /**
   * Closes the SSH connection, removes the session and cleans the status element up.
   */
  public void disconnect() {
    // ssh is still null when connecting failed or has not finished; then only the session and the
    // lights are cleaned up.
    if (this.ssh != null) {
      try {
        this.ssh.close();
      }
      catch (IOException ex) {
        this.messages.printERR("Disconnect: " + ex.getMessage());
      }
    }
    this.manager.removeVirtualSession(this.session);
    this.lights.cleanUp();
    this.messages.printOUT("Disconnected");
  }
}
