/*
 * Resolves the wrapped providers into a cached set on the first get, calling each provider once;
 * addProvider queues a provider before that point and resolves it at once afterwards.
 */
package app.lazy;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

/** Lazily resolves the wrapped providers into a set of their values. */
class SetProvider<T> implements Provider<Set<T>> {

  private volatile Set<T> resolved = null;
  /**
   * Backed by ConcurrentHashMap, so null providers are rejected and duplicate providers collapse.
   */
  private volatile Set<Provider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

  SetProvider(Collection<Provider<T>> providers) {
    pending.addAll(providers);
  }

  @Override
  public Set<T> get() {
    if (resolved == null) {
      synchronized (this) {
        if (resolved == null) {
          resolvePending();
        }
      }
    }
    // A read-only view of the live set, so values that addProvider adds later appear in it.
    return Collections.unmodifiableSet(resolved);
  }

  static SetProvider<?> fromCollection(Collection<Provider<?>> providers) {
    //noinspection unchecked,rawtypes
    return new SetProvider((Set<Provider<?>>) providers);
  }

  private synchronized void resolvePending() {
    // Equal values collapse: two providers both returning "a" give a set of size one.
    Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
    for (Provider<T> provider : pending) {
      set.add(provider.get());
    }
    resolved = set;
    pending = null;
  }

  synchronized void addProvider(Provider<T> provider) {
    if (resolved == null) {
      pending.add(provider);
    } else {
      resolved.add(provider.get());
    }
  }
}
