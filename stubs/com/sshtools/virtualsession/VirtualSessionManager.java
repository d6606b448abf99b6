// Stand-in for the SSHTools terminal classes, which no registry serves.
package com.sshtools.virtualsession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the sessions of a terminal window and tells its listeners when one is added or removed.
 */
public class VirtualSessionManager {
  /** The sessions held. */
  private List<VirtualSession> sessions = new CopyOnWriteArrayList<>();

  /** The listeners told of added and removed sessions. */
  private List<VirtualSessionManagerListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Adds a session and tells the listeners.
   */
  public void addVirtualSession(VirtualSession session) {
    this.sessions.add(session);
    for (VirtualSessionManagerListener l : this.listeners) {
      l.virtualSessionAdded(session);
    }
  }

  /**
   * Removes a session held and tells the listeners.
   */
  public void removeVirtualSession(VirtualSession session) {
    if (this.sessions.remove(session)) {
      for (VirtualSessionManagerListener l : this.listeners) {
        l.virtualSessionRemoved(session);
      }
    }
  }

  /** The sessions held. */
  public List<VirtualSession> getVirtualSessions() {
    return this.sessions;
  }

  /** Adds a listener. */
  public void addVirtualSessionManagerListener(VirtualSessionManagerListener l) {
    this.listeners.add(l);
  }

  /** Removes a listener. */
  public void removeVirtualSessionManagerListener(VirtualSessionManagerListener l) {
    this.listeners.remove(l);
  }
}
