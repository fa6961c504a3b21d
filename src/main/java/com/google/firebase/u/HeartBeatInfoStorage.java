/*
 * Stores heartbeats as SharedPreferences entries. Each user agent is a key holding a string set of
 * UTC day strings, and the single string key last-global holds the day of the last global
 * heartbeat granted. Readers tell the two kinds apart by value type and treat only Set values as
 * agents. Every method is synchronized on the instance and commits synchronously.
 */
package com.google.firebase.u;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The heartbeat store DefaultHeartBeatController reads and writes (the library keeps its own one
 * package-private): for each user agent, the UTC days it was used, in a SharedPreferences file per
 * app key, plus the day of the last global heartbeat.
 */
final class HeartBeatInfoStorage {
  private static final String LAST_GLOBAL = "last-global";
  private final SharedPreferences prefs;

  HeartBeatInfoStorage(Context context, String key) {
    this.prefs = context.getSharedPreferences("FirebaseHeartBeat" + key, Context.MODE_PRIVATE);
  }

  /**
   * Formats in UTC with a US locale, so the same instant gives the same day string on any device.
   * A fresh formatter is built on every call, because SimpleDateFormat is not safe to share across
   * threads.
   */
  private static String day(long millis) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  /** Every stored agent with its days. */
  synchronized List<HeartBeatResult> getAllHeartBeats() {
    List<HeartBeatResult> results = new ArrayList<>();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        // Copies the set into a list whose order follows the set's iteration, so the order is not
        // fixed.
        results.add(new AutoValue_HeartBeatResult(entry.getKey(), new ArrayList<>((Set<String>) entry.getValue())));
      }
    }
    return results;
  }

  /** Drops every stored agent; the day of the last global heartbeat stays. */
  synchronized void deleteAllHeartBeats() {
    SharedPreferences.Editor editor = prefs.edit();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        editor.remove(entry.getKey());
      }
    }
    editor.commit();
  }

  /** True once per UTC day: the first call of a day records it as the last global heartbeat. */
  synchronized boolean shouldSendGlobalHeartBeat(long millis) {
    String today = day(millis);
    // Days are compared as strings, so any stored day other than today counts as different and
    // grants a new global heartbeat, including after the clock is moved back.
    if (today.equals(prefs.getString(LAST_GLOBAL, null))) {
      return false;
    }
    // The day is written before returning true, so a second call on the same UTC day returns
    // false.
    prefs.edit().putString(LAST_GLOBAL, today).commit();
    return true;
  }

  /** Removes agents left with no day. */
  synchronized void postHeartBeatCleanUp() {
    SharedPreferences.Editor editor = prefs.edit();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).isEmpty()) {
        editor.remove(entry.getKey());
      }
    }
    editor.commit();
  }

  /** Records the day of millis for the agent, unless that day is already stored for any agent. */
  synchronized void storeHeartBeat(long millis, String agent) {
    String today = day(millis);
    for (HeartBeatResult result : getAllHeartBeats()) {
      // Checks every agent, so only the first agent used on a day is recorded for that day. Later
      // agents on the same day are not stored.
      if (result.getUsedDates().contains(today)) {
        return;
      }
    }
    // Copies the set, because the set returned by getStringSet must not be modified and a modified
    // instance might not be seen as a change when written back.
    Set<String> days = new HashSet<>(prefs.getStringSet(agent, new HashSet<String>()));
    days.add(today);
    prefs.edit().putStringSet(agent, days).commit();
  }
}
