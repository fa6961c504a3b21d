package com.google.firebase.x;

/**
 * A library name and version that d_2 joins into the user agent (the library's own type for this
 * is package-private).
 */
abstract class g_2 {
  abstract String b();

  abstract String c();
}
