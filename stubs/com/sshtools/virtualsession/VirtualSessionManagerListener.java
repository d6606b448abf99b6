// Stand-in for the SSHTools terminal classes, which no registry serves.
package com.sshtools.virtualsession;

/**
 * Told of the sessions added to and removed from a manager.
 */
public interface VirtualSessionManagerListener {
  /**
   * A session was added.
   */
  void virtualSessionAdded(VirtualSession session);

  /**
   * A session was removed.
   */
  void virtualSessionRemoved(VirtualSession session);
}
