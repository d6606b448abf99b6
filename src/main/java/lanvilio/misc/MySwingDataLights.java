package lanvilio.misc;

import com.sshtools.terminal.vt.VirtualTerminalAdapter;
import com.sshtools.ui.swing.ResourceIcon;
import com.sshtools.virtualsession.VirtualSession;
import com.sshtools.virtualsession.VirtualSessionManager;
import com.sshtools.virtualsession.VirtualSessionManagerAdapter;
import com.sshtools.virtualsession.status.StatusElement;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Status-bar element with two lights, the sending light on the left and the receiving light on the
 * right. Each lights up on traffic and goes back to idle about half a second later.
 */
public class MySwingDataLights
    extends JPanel implements StatusElement {
  /**
   * display <code>IDLE1</code> when nothing happening
   */
  public static final Icon IDLE1 = new ResourceIcon("/images/idle-16x16.png"); //$NON-NLS-1$

  /**
   * display <code>IDLE2</code> when nothing happening
   */
  public static final Icon IDLE2 = new ResourceIcon("/images/idle-16x16.png"); //$NON-NLS-1$

  /**
   * display <code>SEND</code> when sending data
   */
  public static final Icon SEND = new ResourceIcon("/images/sent-16x16.png"); //$NON-NLS-1$

  /**
   * display <code>RECEIVED</code> when receving data
   */
  public static final Icon RECEIVED = new ResourceIcon(
      "/images/received-16x16.png"); //$NON-NLS-1$

  /**
   * JLabel for sending
   */
  private JLabel sending;

  /**
   * JLabel for receiving
   */
  private JLabel receiving;

  /**
   * Timer to stop the action sending
   */
  private Timer sendTimer;

  /**
   * Timer to stop the action receiving
   */
  private Timer receiveTimer;

  /**
   * Data listener implementation for Terminal
   */
  private DataListener dataListener = new DataListener();

  /**
   * Sessions manager listener implementation for Terminal
   */
  private VirtualSessionManagerAdapter listener;

  /**
   * The core Terminal component
   */
  private VirtualSessionManager terminal;

  /**
   * Creates a new instance of MySwingDataLights
   */
  public MySwingDataLights(final VirtualSessionManager terminal) {
    // One row with two cells, so each label gets an equal half of the panel.
    super(new GridLayout(1, 2));
    this.terminal = terminal;

    // Create labels
    sending = new JLabel(IDLE2);
    sending.setHorizontalAlignment(JLabel.CENTER);
    receiving = new JLabel(IDLE2);
    receiving.setHorizontalAlignment(JLabel.CENTER);
    add(sending);
    add(receiving);

    // Border
    setBorder(BorderFactory.createLoweredBevelBorder());

    // Timers
    // Sending Timer
    sendTimer = new Timer(500, new SendingActionListener());
    // Single-shot timers. The light turns off once, 500 ms after the first burst, and is not
    // retriggered while the timer runs.
    sendTimer.setRepeats(false);
    // If timer events pile up, they are merged into one, so a late flush cannot queue several
    // resets.
    sendTimer.setCoalesce(true);

    // Receiving Timer
    receiveTimer = new Timer(500, new ReceivingActionListener());
    receiveTimer.setRepeats(false);
    receiveTimer.setCoalesce(true);

    // Listen for session manager events
    listener = new VirtualSessionManagerAdapter() {
      // Every session added to the manager gets the same shared DataListener, so traffic on any
      // session drives these lights.
      public void virtualSessionAdded(VirtualSession session) {
        session.addVirtualSessionListener(dataListener);
      }

      // A removed session stops driving the lights. Sessions added later are still tracked.
      public void virtualSessionRemoved(VirtualSession session) {
        session.removeVirtualSessionListener(dataListener);
      }
    };
    // The listener is registered only here. Sessions that already exist before construction are
    // not hooked.
    terminal.addVirtualSessionManagerListener(listener);
  }

  /**
   * Clean resources held by component
   * 
   * @see com.sshtools.virtualsession.status.StatusElement#cleanUp()
   */
  public void cleanUp() {
    // The manager listener and the data listener on the sessions still open are both removed.
    terminal.removeVirtualSessionManagerListener(listener);
    for (VirtualSession session : terminal.getVirtualSessions()) {
      session.removeVirtualSessionListener(dataListener);
    }
  }

  /**
   * Method to get the Weight of the component: constant 0.0D
   * 
   * @return The weight of the component
   */
  public double getWeight() {
    // A weight of zero gives this element no share of spare status-bar space.
    return 0.0;
  }

  /**
   * Set receiving Icon
   * 
   * @param receiving
   */
  void setReceiving(final boolean receiving) {
    // Icon changes are posted to the event dispatch thread, because data callbacks can arrive on
    // other threads.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        MySwingDataLights.this.receiving
            .setIcon(receiving ? RECEIVED : IDLE1);
      }
    });
  }

  /**
   * Set the sending Icon
   * 
   * @param sending
   */
  void setSending(final boolean sending) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        MySwingDataLights.this.sending.setIcon(sending ? SEND : IDLE2);
      }
    });
  }

  /*******************************************************************************************************************
   * INNER CLASS SendingActionListener
   *******************************************************************************************************************
   */
  class SendingActionListener
      implements ActionListener {
    /**
     * implementation of ActionListener#actionPerformed()
     * 
     * @param evt ActionEvent
     */
    public void actionPerformed(ActionEvent evt) {
      // The timer fires on the event dispatch thread. The icon change itself is still queued
      // through invokeLater.
      synchronized (sendTimer) {
        setSending(false);
      }
    }

  }

  /*******************************************************************************************************************
   * INNER CLASS ReceivingActionListener
   *******************************************************************************************************************
   */
  class ReceivingActionListener
      implements ActionListener {
    /**
     * implementation of ActionListener#actionPerformed()
     * 
     * @param evt ActionEvent
     */
    public void actionPerformed(ActionEvent evt) {
      setReceiving(false);
    }

  }

  /*******************************************************************************************************************
   * INNER CLASS DataListener
   *******************************************************************************************************************
   */
  class DataListener
      extends VirtualTerminalAdapter {

    /**
     * implementation of VirtualTerminalAdapter#dataSent()
     * 
     * @param terminal
     *            VirtualSession
     * @param data
     *            byte[]
     * @param len
     *            int
     */
    public void dataSent(VirtualSession terminal, byte[] data, int len) {
      // While the timer is running, further sends are ignored. The light stays on for at most 500
      // ms after the first send in a burst.
      if (!sendTimer.isRunning()) {
        setSending(true);
        sendTimer.start();
      }
    }

    /**
     * implementation of VirtualTerminalAdapter#dataReceived()
     * 
     * @param terminal
     *            VirtualSession
     * @param data
     *            byte[]
     * @param len
     *            int
     */
    public void dataReceived(VirtualSession terminal, byte[] data, int len) {
      // This works the same way as sending. Data that arrives inside the 500 ms window neither
      // extends nor restarts the light.
      if (!receiveTimer.isRunning()) {
        setReceiving(true);
        receiveTimer.start();
      }
    }

  }

}
