package com.google.firebase.x;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements UserAgentPublisher {
  private final String a;
  private final e_2 b;

  d_2(Set<g_2> set, e_2 extraVersions) {
    this.a = d(set);
    this.b = extraVersions;
  }

  public static Component<UserAgentPublisher> b() {
    Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(g_2.class));
    builder.factory(container -> new d_2(container.setOf(g_2.class), e_2.a()));
    return builder.build();
  }

  /**
   * Joins entries as "b()/c()" separated by single spaces, with no trailing space. An empty set
   * gives "", and two entries give "x/1 y/2".
   */
  private static String d(Set<g_2> set) {
    StringBuilder sb = new StringBuilder();
    Iterator<g_2> it = set.iterator();
    while (it.hasNext()) {
      g_2 next = it.next();
      sb.append(next.b());
      sb.append('/');
      sb.append(next.c());
      if (it.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  @Override // com.google.firebase.platforminfo.UserAgentPublisher
  public String getUserAgent() {
    // Extra versions are read on every call and added after one space.
    if (this.b.b().isEmpty()) {
      return this.a;
    }
    return this.a + ' ' + d(this.b.b());
  }
}
