// Stand-in for the SSHTools terminal classes, which no registry serves.
package com.sshtools.terminal.vt;

import com.sshtools.virtualsession.VirtualSession;
import com.sshtools.virtualsession.VirtualSessionListener;

/**
 * A session listener that does nothing, to be overridden in part.
 */
public class VirtualTerminalAdapter implements VirtualSessionListener {
  /** Does nothing. */
  public void dataSent(VirtualSession session, byte[] data, int len) {
  }

  /** Does nothing. */
  public void dataReceived(VirtualSession session, byte[] data, int len) {
  }
}
