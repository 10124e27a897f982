package com.google.firebase.internal;

import com.google.firebase.FirebaseApp;

/**
 * A no-op implementation of the {@link FirebaseApp.IdTokenListenersCountChangedListener} interface.
 *
 */
public final class NoOpIdTokenListenersCountChangedListener
    implements FirebaseApp.IdTokenListenersCountChangedListener {
  /**
   * Ignores every count, including zero.
   */
  @Override
  public final void onListenerCountChanged(int numListeners) {
    // No-op.
  }
}
