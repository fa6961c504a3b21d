/*
 * Pairs a library name with its version, which the user agent joins as name/version.
 */
package com.google.firebase.x;

/**
 * A library name and version that DefaultUserAgentPublisher joins into the user agent (the
 * library's own type for this is package-private).
 */
abstract class LibraryVersion {
  abstract String getLibraryName();

  abstract String getVersion();
}
