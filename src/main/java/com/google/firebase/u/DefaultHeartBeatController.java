/*
 * Records which user agents were active on which days and turns them into a compressed header.
 * registerHeartBeat stores today's day for the current user agent, and getHeartBeatsHeader drains
 * everything stored into one base64 string. getHeartBeatCode answers, at most once per UTC day,
 * that a global heartbeat is due. All three reach the store through storageProvider while holding
 * this object's monitor, and the two task methods do their store work on the background executor.
 */
package com.google.firebase.u;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import androidx.core.os.UserManagerCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatResult;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultHeartBeatController implements HeartBeatController, HeartBeatInfo {
  /**
   * With the private constructor, each get() builds a new HeartBeatInfoStorage over the same
   * preferences file. The storage methods lock only their own instance, so this controller's
   * monitor is what keeps calls on different instances apart.
   */
  private final Provider<HeartBeatInfoStorage> storageProvider;
  private final Set<HeartBeatConsumer> consumers;
  private final Executor backgroundExecutor;
  private final Provider<UserAgentPublisher> userAgentProvider;
  private final Context applicationContext;

  /**
   * str is the app's persistence key, which names the store's preferences file, so each
   * FirebaseApp keeps its own heartbeats.
   */
  private DefaultHeartBeatController(final Context context, final String str, Set<HeartBeatConsumer> set, Provider<UserAgentPublisher> agentProvider, Executor executor) {
    this(() -> new HeartBeatInfoStorage(context, str), set, executor, agentProvider, context);
  }

  /**
   * Takes a ready provider, so a store can be supplied directly instead of being built from a
   * context.
   */
  DefaultHeartBeatController(Provider<HeartBeatInfoStorage> storeProvider, Set<HeartBeatConsumer> set, Executor executor, Provider<UserAgentPublisher> agentProvider, Context context) {
    this.storageProvider = storeProvider;
    this.consumers = set;
    this.backgroundExecutor = executor;
    this.userAgentProvider = agentProvider;
    this.applicationContext = context;
  }

  /**
   * Registers one instance under both HeartBeatController and HeartBeatInfo. The HeartBeatConsumer
   * set and the UserAgentPublisher provider come from the container, and the executor is the one
   * keyed by @Background.
   */
  public static Component<DefaultHeartBeatController> component() {
    final Qualified<Executor> executorKey = Qualified.qualified(Background.class, Executor.class);
    Component.Builder<DefaultHeartBeatController> builder = Component.builder(DefaultHeartBeatController.class, HeartBeatController.class, HeartBeatInfo.class);
    builder.add(Dependency.required(Context.class));
    builder.add(Dependency.required(FirebaseApp.class));
    builder.add(Dependency.setOf(HeartBeatConsumer.class));
    builder.add(Dependency.requiredProvider(UserAgentPublisher.class));
    builder.add(Dependency.required(executorKey));
    // The lookups here mirror the dependencies declared above. The publisher arrives as a
    // Provider, so it is only resolved when a heartbeat is stored.
    builder.factory(container -> new DefaultHeartBeatController(container.get(Context.class), container.get(FirebaseApp.class).getPersistenceKey(), container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class), container.get(executorKey)));
    return builder.build();
  }

  @Override // com.google.firebase.heartbeatinfo.HeartBeatController
  public Task<String> getHeartBeatsHeader() {
    // Returns an empty string without touching the store when the user is still locked.
    // Otherwise entries are read with getAllHeartBeats() before deleteAllHeartBeats() is called on
    // the store.
    return !UserManagerCompat.isUserUnlocked(this.applicationContext) ? Tasks.forResult("") : Tasks.call(this.backgroundExecutor, () -> {
      // Same lock as getHeartBeatCode(String) and registerHeartBeat(), so store reads and writes on
      // the executor do not interleave.
      synchronized (this) {
        HeartBeatInfoStorage storage = this.storageProvider.get();
        List<HeartBeatResult> results = storage.getAllHeartBeats();
        // The store is emptied before encoding starts. If building the JSON or compressing throws,
        // the task fails and the drained entries are already gone.
        storage.deleteAllHeartBeats();
        JSONArray array = new JSONArray();
        for (int i = 0; i < results.size(); i++) {
          HeartBeatResult result = results.get(i);
          JSONObject object = new JSONObject();
          object.put("agent", result.getUserAgent());
          // Dates are written in the list order the store returned. That order comes from a set,
          // so it is not fixed.
          object.put("dates", new JSONArray(result.getUsedDates()));
          array.put(object);
        }
        JSONObject output = new JSONObject();
        output.put("heartbeats", array);
        // The payload has the shape {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
        // With nothing stored, it is still encoded with an empty heartbeats array.
        output.put("version", "2");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes flow from gzip into URL-safe, unwrapped, unpadded base64 and then into memory. The
        // inner try closes gzip first, so its trailer passes through base64; then base64 closes
        // and flushes its last encoded bytes. out is read only after both closes, because reading
        // it earlier would give a truncated string.
        try (Base64OutputStream base64 = new Base64OutputStream(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)) {
          try (GZIPOutputStream gzip = new GZIPOutputStream(base64)) {
            gzip.write(output.toString().getBytes("UTF-8"));
          }
        }
        return out.toString("UTF-8");
      }
    });
  }

  @Override // com.google.firebase.heartbeatinfo.HeartBeatInfo
  public synchronized HeartBeatInfo.HeartBeat getHeartBeatCode(String str) {
    // Returns GLOBAL only when shouldSendGlobalHeartBeat(now) is true, after postHeartBeatCleanUp()
    // has been called on the store. Otherwise it returns NONE.
    long currentTimeMillis = System.currentTimeMillis();
    HeartBeatInfoStorage storage = this.storageProvider.get();
    if (storage.shouldSendGlobalHeartBeat(currentTimeMillis)) {
      storage.postHeartBeatCleanUp();
      return HeartBeatInfo.HeartBeat.GLOBAL;
    }
    return HeartBeatInfo.HeartBeat.NONE;
  }

  public Task<Void> registerHeartBeat() {
    // Nothing is recorded when no HeartBeatConsumer is registered or when the user is still locked. Both
    // paths give an already completed null task.
    return this.consumers.size() <= 0 ? Tasks.forResult(null) : !UserManagerCompat.isUserUnlocked(this.applicationContext) ? Tasks.forResult(null) : Tasks.call(this.backgroundExecutor, () -> {
      synchronized (this) {
        // The publisher is resolved and asked for its agent on every call, not once at
        // construction.
        this.storageProvider.get().storeHeartBeat(System.currentTimeMillis(), this.userAgentProvider.get().getUserAgent());
        return null;
      }
    });
  }
}
