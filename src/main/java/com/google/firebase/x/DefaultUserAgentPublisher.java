/*
 * Builds the user-agent string that heartbeats carry. Library versions from the component
 * container are joined once at construction, and versions from the global registrar are appended
 * on every getUserAgent call. component() registers the class so that the container supplies the
 * LibraryVersion set.
 */
package com.google.firebase.x;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
  /**
   * Fixed at construction, so versions added to the container later never appear in it.
   */
  private final String javaSDKVersionUserAgent;
  private final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar extraVersions) {
    this.javaSDKVersionUserAgent = toUserAgent(set);
    this.gamesSDKRegistrar = extraVersions;
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(container -> new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()));
    return builder.build();
  }

  /**
   * Joins entries as "getLibraryName()/getVersion()" separated by single spaces, with no trailing
   * space. An empty set gives "", and two entries give "x/1 y/2".
   */
  private static String toUserAgent(Set<LibraryVersion> set) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> it = set.iterator();
    while (it.hasNext()) {
      LibraryVersion next = it.next();
      sb.append(next.getLibraryName());
      sb.append('/');
      sb.append(next.getVersion());
      if (it.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  @Override // com.google.firebase.platforminfo.UserAgentPublisher
  public String getUserAgent() {
    // Extra versions are read on every call and added after one space.
    if (this.gamesSDKRegistrar.getRegisteredVersions().isEmpty()) {
      return this.javaSDKVersionUserAgent;
    }
    // With extras, the result is the base, one space, then the joined extras: base a/1 with extra
    // {g/2} gives "a/1 g/2", and an empty base gives a leading space. The registry is copied on
    // each of the two calls, so the check and the join can see different sets if it changes in
    // between.
    return this.javaSDKVersionUserAgent + ' ' + toUserAgent(this.gamesSDKRegistrar.getRegisteredVersions());
  }
}
