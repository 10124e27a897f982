package com.google.firebase.inject;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Provider is an object capable of providing instances of type T.
 *
 */
@KeepForSdk
public interface Provider<T> {
  /** Provides a fully-constructed and injected instance of T. */
  @KeepForSdk
  T get();
}
