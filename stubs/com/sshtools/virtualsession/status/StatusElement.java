// Stand-in for the SSHTools terminal classes, which no registry serves.
package com.sshtools.virtualsession.status;

/**
 * An element of a terminal's status bar.
 */
public interface StatusElement {
  /**
   * Releases what the element holds.
   */
  void cleanUp();

  /**
   * @return the element's share of spare status-bar space
   */
  double getWeight();
}
