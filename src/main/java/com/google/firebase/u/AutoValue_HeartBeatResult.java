/*
 * Holds one user agent together with the list of dates it was used. It is an immutable value that
 * the heartbeat store builds and the controller reads into the header JSON, and equality and
 * hashing cover both fields.
 */
package com.google.firebase.u;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.util.List;

final class AutoValue_HeartBeatResult extends HeartBeatResult {
  /**
   * The list is stored as given, not copied, so later changes made by its creator show through
   * getUsedDates.
   */
  private final String userAgent;
  private final List<String> usedDates;

  /**
   * Both values are required. A null user agent or a null date list throws NullPointerException
   * here, so getUserAgent() and getUsedDates() never return null.
   */
  AutoValue_HeartBeatResult(String str, List<String> list) {
    if (str != null) {
      this.userAgent = str;
      if (list != null) {
        this.usedDates = list;
        return;
      }
      throw new NullPointerException("Null usedDates");
    }
    throw new NullPointerException("Null userAgent");
  }

  @Override // com.google.firebase.heartbeatinfo.HeartBeatResult
  public List<String> getUsedDates() {
    return this.usedDates;
  }

  @Override // com.google.firebase.heartbeatinfo.HeartBeatResult
  public String getUserAgent() {
    return this.userAgent;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any HeartBeatResult with the same agent and dates is equal, not only
    // AutoValue_HeartBeatResult. hashCode mixes the same two fields, so equal values hash alike.
    if (obj instanceof HeartBeatResult) {
      HeartBeatResult other = (HeartBeatResult) obj;
      return this.userAgent.equals(other.getUserAgent()) && this.usedDates.equals(other.getUsedDates());
    }
    return false;
  }

  /**
   * Multiplies in int, so overflow wraps. List.hashCode depends on element order, so the same
   * dates in another order give a different hash and are not equal under List.equals.
   */
  public int hashCode() {
    return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
  }

  public String toString() {
    return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
  }
}
