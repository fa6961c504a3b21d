/*
 * Wraps each registrar's components so that creating a named component runs inside a trace section
 * of that name. The returned list keeps the registrar's order and count.
 */
package com.google.firebase.y;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class ComponentMonitor implements ComponentRegistrarProcessor {
  @Override // com.google.firebase.components.ComponentRegistrarProcessor
  public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
    // A raw list is used so components of any type can be added and returned as
    // List<Component<?>>.
    ArrayList arrayList = new ArrayList();
    for (Component<?> component : componentRegistrar.getComponents()) {
      final String name = component.getName();
      if (name != null) {
        // Kept in a final variable so the new factory calls the original factory rather than
        // itself.
        final Component<Object> original = (Component<Object>) component;
        // Named components get a factory that pushes a trace of their name first and pops it in
        // finally, even if creation throws. Unnamed components pass through unchanged.
        component = original.withFactory(container -> {
          try {
            FirebaseTrace.pushTrace(name);
            // If create throws, the exception still propagates after popTrace runs, so pushes and
            // pops stay balanced.
            return original.getFactory().create(container);
          } finally {
            FirebaseTrace.popTrace();
          }
        });
      }
      arrayList.add(component);
    }
    return arrayList;
  }
}
