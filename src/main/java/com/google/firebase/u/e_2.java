package com.google.firebase.u;

import java.util.List;

final class e_2 extends l_2 {
  private final String a;
  private final List<String> b;

  /**
   * Both values are required. A null user agent or a null date list throws NullPointerException
   * here, so c() and b() never return null.
   */
  e_2(String str, List<String> list) {
    if (str != null) {
      this.a = str;
      if (list != null) {
        this.b = list;
        return;
      }
      throw new NullPointerException("Null usedDates");
    }
    throw new NullPointerException("Null userAgent");
  }

  @Override // com.google.firebase.u.l_2
  public List<String> b() {
    return this.b;
  }

  @Override // com.google.firebase.u.l_2
  public String c() {
    return this.a;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any l_2 with the same agent and dates is equal, not only e_2. hashCode mixes the same two
    // fields, so equal values hash alike.
    if (obj instanceof l_2) {
      l_2 other = (l_2) obj;
      return this.a.equals(other.c()) && this.b.equals(other.b());
    }
    return false;
  }

  public int hashCode() {
    return ((this.a.hashCode() ^ 1000003) * 1000003) ^ this.b.hashCode();
  }

  public String toString() {
    return "HeartBeatResult{userAgent=" + this.a + ", usedDates=" + this.b + "}";
  }
}
