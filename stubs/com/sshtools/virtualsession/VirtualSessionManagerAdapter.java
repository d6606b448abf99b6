// Stand-in for the SSHTools terminal classes, which no registry serves.
package com.sshtools.virtualsession;

/**
 * A manager listener that does nothing, to be overridden in part.
 */
public class VirtualSessionManagerAdapter implements VirtualSessionManagerListener {
  /** Does nothing. */
  public void virtualSessionAdded(VirtualSession session) {
  }

  /** Does nothing. */
  public void virtualSessionRemoved(VirtualSession session) {
  }
}
