package com.google.firebase.x;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The one registry of extra library versions that d_2 adds to the user agent on every call (the
 * library's own registrar does not expose its set to this package).
 */
final class e_2 {
  private static final e_2 INSTANCE = new e_2();
  private final Set<g_2> versions = new HashSet<>();

  static e_2 a() {
    return INSTANCE;
  }

  Set<g_2> b() {
    synchronized (versions) {
      return Collections.unmodifiableSet(new HashSet<>(versions));
    }
  }
}
