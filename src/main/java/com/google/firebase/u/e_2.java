package com.google.firebase.u;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.util.List;

final class e_2 extends HeartBeatResult {
  private final String a;
  private final List<String> b;

  /**
   * Both values are required. A null user agent or a null date list throws NullPointerException
   * here, so getUserAgent() and getUsedDates() never return null.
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

  @Override // com.google.firebase.heartbeatinfo.HeartBeatResult
  public List<String> getUsedDates() {
    return this.b;
  }

  @Override // com.google.firebase.heartbeatinfo.HeartBeatResult
  public String getUserAgent() {
    return this.a;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any HeartBeatResult with the same agent and dates is equal, not only e_2. hashCode mixes the same two
    // fields, so equal values hash alike.
    if (obj instanceof HeartBeatResult) {
      HeartBeatResult other = (HeartBeatResult) obj;
      return this.a.equals(other.getUserAgent()) && this.b.equals(other.getUsedDates());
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
