/*
 * Stand-in for the sign-in SDK's app object (stubs/): no sign-in service is rebuilt here, and no
 * user is ever signed in. Token requests fail with FirebaseNoSignedInUserException, the uid is
 * null, and token listeners are only kept in a list, as no token ever changes.
 */
package com.google.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private final List<IdTokenListener> idTokenListeners = new ArrayList<>();

    public Task<GetTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forException(new FirebaseNoSignedInUserException("No user is signed in"));
    }

    public void addIdTokenListener(IdTokenListener listener) {
        idTokenListeners.add(listener);
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }

    public String getUid() throws FirebaseApiNotAvailableException {
        return null;
    }

    public interface IdTokenListener {
    }

    public interface IdTokenListenersCountChangedListener {
        void onListenerCountChanged(int numListeners);
    }
}
