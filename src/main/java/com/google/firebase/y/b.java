package com.google.firebase.y;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.m_2;
import com.google.firebase.components.r;

import java.util.ArrayList;
import java.util.List;

public class b implements r {
  @Override // com.google.firebase.components.r
  public List<m_2<?>> a(ComponentRegistrar componentRegistrar) {
    ArrayList arrayList = new ArrayList();
    for (m_2<?> component : componentRegistrar.getComponents()) {
      final String name = component.g();
      if (name != null) {
        final m_2<?> original = component;
        // Named components get a factory that calls c_2.b(name) first and c_2.a() in finally, even
        // if creation throws. Unnamed components pass through unchanged.
        component = original.r(container -> {
          try {
            c_2.b(name);
            return original.f().a(container);
          } finally {
            c_2.a();
          }
        });
      }
      arrayList.add(component);
    }
    return arrayList;
  }
}
