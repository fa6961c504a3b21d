/*
 * Keeps a process-wide set of library versions behind one static instance, guarded by the lock on
 * the set itself.
 */
package com.google.firebase.x;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The one registry of extra library versions that DefaultUserAgentPublisher adds to the user agent
 * on every call (the library's own registrar does not expose its set to this package).
 */
final class GlobalLibraryVersionRegistrar {
  private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();
  private final Set<LibraryVersion> versions = new HashSet<>();

  static GlobalLibraryVersionRegistrar getInstance() {
    return INSTANCE;
  }

  Set<LibraryVersion> getRegisteredVersions() {
    synchronized (versions) {
      // Copies under the lock and wraps the copy, so callers get a snapshot they cannot change and
      // that later registry changes do not reach.
      return Collections.unmodifiableSet(new HashSet<>(versions));
    }
  }
}
