package com.google.firebase.u;

import android.content.Context;
import android.util.Base64OutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.e0;
import com.google.firebase.components.m_2;
import com.google.firebase.components.u;
import com.google.firebase.v.b;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class f_2 implements i_2, j_2 {
  private final b<k_2> a_4;
  private final Set<g_2> d;
  private final Executor e_3;
  private final b<com.google.firebase.x.i_2> c;
  private final Context b;

  private f_2(final Context context, final String str, Set<g_2> set, b<com.google.firebase.x.i_2> agentProvider, Executor executor) {
    this(() -> new k_2(context, str), set, executor, agentProvider, context);
  }

  f_2(b<k_2> storeProvider, Set<g_2> set, Executor executor, b<com.google.firebase.x.i_2> agentProvider, Context context) {
    this.a_4 = storeProvider;
    this.d = set;
    this.e_3 = executor;
    this.c = agentProvider;
    this.b = context;
  }

  /**
   * Registers one instance under both i_2 and j_2. The g_2 set and the x.i_2 provider come from
   * the container, and the executor is the one keyed by p.a.a.
   */
  public static m_2<f_2> c() {
    final e0 executorKey = e0.a(com.google.firebase.p.a.a.class, Executor.class);
    m_2.b builder = m_2.d(f_2.class, i_2.class, j_2.class);
    builder.b(u.j(Context.class));
    builder.b(u.j(com.google.firebase.j_2.class));
    builder.b(u.l(g_2.class));
    builder.b(u.k(com.google.firebase.x.i_2.class));
    builder.b(u.i(executorKey));
    builder.f(container -> new f_2(container.a(Context.class), container.a(com.google.firebase.j_2.class).n(), container.c(g_2.class), container.e(com.google.firebase.x.i_2.class), (Executor) container.b(executorKey)));
    return builder.d();
  }

  @Override // com.google.firebase.u.i_2
  public Task<String> a() {
    // Returns an empty string without touching the store when e.h.h.g_2.a(context) is false.
    // Otherwise entries are read with c() before b() is called on the store.
    return !e.h.h.g_2.a(this.b) ? Tasks.forResult("") : Tasks.call(this.e_3, () -> {
      // Same lock as b(String) and h(), so store reads and writes on the executor do not
      // interleave.
      synchronized (this) {
        k_2 storage = this.a_4.get();
        List<l_2> results = storage.c();
        storage.b();
        JSONArray array = new JSONArray();
        for (int i = 0; i < results.size(); i++) {
          l_2 result = results.get(i);
          JSONObject object = new JSONObject();
          object.put("agent", result.c());
          object.put("dates", new JSONArray(result.b()));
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

  @Override // com.google.firebase.u.j_2
  public synchronized j_2.a b(String str) {
    // Returns GLOBAL only when i(now) is true, after g() has been called on the store. Otherwise
    // it returns NONE.
    long currentTimeMillis = System.currentTimeMillis();
    k_2 storage = this.a_4.get();
    if (storage.i(currentTimeMillis)) {
      storage.g();
      return j_2.a.GLOBAL;
    }
    return j_2.a.NONE;
  }

  public Task<Void> h() {
    // Nothing is recorded when no g_2 is registered or when e.h.h.g_2.a(context) is false. Both
    // paths give an already completed null task.
    return this.d.size() <= 0 ? Tasks.forResult(null) : !e.h.h.g_2.a(this.b) ? Tasks.forResult(null) : Tasks.call(this.e_3, () -> {
      synchronized (this) {
        this.a_4.get().k(System.currentTimeMillis(), this.c.get().a());
        return null;
      }
    });
  }
}
