package app.lazy;

import javax.inject.Provider;

/** A provider implementation that lazily initializes a value of type {@code T}. */
public class LazyProvider<T> implements Provider<T> {

  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> provider;

  private volatile Object value = UNINITIALIZED;

  /** Constructs a new {@code lazy provider} using the wrapped {@code provider} */
  public LazyProvider(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    // Read the volatile field once, so after the first call the fast path costs one volatile read
    // and never takes the lock.
    Object value = this.value;
    if (value == UNINITIALIZED) {
      synchronized (this) {
        value = this.value;
        if (value == UNINITIALIZED) {
          // If this throws, value stays UNINITIALIZED and provider is kept, so the next get()
          // tries again.
          value = provider.get();
          this.value = value;
          // The wrapped provider is never read once value is set, so the reference is dropped.
          provider = null;
        }
      }
    }
    return (T) value;
  }
}
