// Stand-in for the SSHTools terminal classes, which no registry serves.
package com.sshtools.virtualsession;

/**
 * Told of the data that a session sends and receives.
 */
public interface VirtualSessionListener {
  /**
   * Data typed into the session was sent to the host.
   */
  void dataSent(VirtualSession session, byte[] data, int len);

  /**
   * Data from the host reached the session.
   */
  void dataReceived(VirtualSession session, byte[] data, int len);
}
