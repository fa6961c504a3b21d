package com.google.firebase.u;

import android.content.Context;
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

public class f_2 implements HeartBeatController, HeartBeatInfo {
  private final Provider<k_2> a_4;
  private final Set<HeartBeatConsumer> d;
  private final Executor e_3;
  private final Provider<UserAgentPublisher> c;
  private final Context b;

  private f_2(final Context context, final String str, Set<HeartBeatConsumer> set, Provider<UserAgentPublisher> agentProvider, Executor executor) {
    this(() -> new k_2(context, str), set, executor, agentProvider, context);
  }

  f_2(Provider<k_2> storeProvider, Set<HeartBeatConsumer> set, Executor executor, Provider<UserAgentPublisher> agentProvider, Context context) {
    this.a_4 = storeProvider;
    this.d = set;
    this.e_3 = executor;
    this.c = agentProvider;
    this.b = context;
  }

  /**
   * Registers one instance under both HeartBeatController and HeartBeatInfo. The HeartBeatConsumer
   * set and the UserAgentPublisher provider come from the container, and the executor is the one
   * keyed by @Background.
   */
  public static Component<f_2> c() {
    final Qualified<Executor> executorKey = Qualified.qualified(Background.class, Executor.class);
    Component.Builder<f_2> builder = Component.builder(f_2.class, HeartBeatController.class, HeartBeatInfo.class);
    builder.add(Dependency.required(Context.class));
    builder.add(Dependency.required(FirebaseApp.class));
    builder.add(Dependency.setOf(HeartBeatConsumer.class));
    builder.add(Dependency.requiredProvider(UserAgentPublisher.class));
    builder.add(Dependency.required(executorKey));
    builder.factory(container -> new f_2(container.get(Context.class), container.get(FirebaseApp.class).getPersistenceKey(), container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class), (Executor) container.get(executorKey)));
    return builder.build();
  }

  @Override // com.google.firebase.heartbeatinfo.HeartBeatController
  public Task<String> getHeartBeatsHeader() {
    // Returns an empty string without touching the store when the user is still locked.
    // Otherwise entries are read with c() before b() is called on the store.
    return !UserManagerCompat.isUserUnlocked(this.b) ? Tasks.forResult("") : Tasks.call(this.e_3, () -> {
      // Same lock as b(String) and h(), so store reads and writes on the executor do not
      // interleave.
      synchronized (this) {
        k_2 storage = this.a_4.get();
        List<HeartBeatResult> results = storage.c();
        storage.b();
        JSONArray array = new JSONArray();
        for (int i = 0; i < results.size(); i++) {
          HeartBeatResult result = results.get(i);
          JSONObject object = new JSONObject();
          object.put("agent", result.getUserAgent());
          object.put("dates", new JSONArray(result.getUsedDates()));
          array.put(object);
        }
        JSONObject output = new JSONObject();
        output.put("heartbeats", array);
        output.put("version", "2");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        try (Base64OutputStream base64 = new Base64OutputStream(out, 11)) {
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
    // Returns GLOBAL only when i(now) is true, after g() has been called on the store. Otherwise
    // it returns NONE.
    long currentTimeMillis = System.currentTimeMillis();
    k_2 storage = this.a_4.get();
    if (storage.i(currentTimeMillis)) {
      storage.g();
      return HeartBeatInfo.HeartBeat.GLOBAL;
    }
    return HeartBeatInfo.HeartBeat.NONE;
  }

  public Task<Void> h() {
    // Nothing is recorded when no HeartBeatConsumer is registered or when the user is still locked. Both
    // paths give an already completed null task.
    return this.d.size() <= 0 ? Tasks.forResult(null) : !UserManagerCompat.isUserUnlocked(this.b) ? Tasks.forResult(null) : Tasks.call(this.e_3, () -> {
      synchronized (this) {
        this.a_4.get().k(System.currentTimeMillis(), this.c.get().getUserAgent());
        return null;
      }
    });
  }
}
