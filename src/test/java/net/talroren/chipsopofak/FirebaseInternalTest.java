/*
 * Plain JUnit checks of the Firebase internal helper and token result, with no Android runner. The
 * first test hands a stub app to FirebaseAppHelper and records which of its listener methods are
 * called; it then checks the token and uid answers for an app with no signed-in user and that a
 * null app throws. The second checks that InternalTokenResult equality, hash and text follow its
 * token, null included.
 */
package net.talroren.chipsopofak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.FirebaseAppHelper;
import com.google.firebase.internal.InternalTokenResult;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInternalTest {

    @Test
    public void helperHandsEachCallToTheGivenApp() throws Exception {
        List<String> calls = new ArrayList<>();
        // The stub overrides only the two listener methods, recording each call in order.
        FirebaseApp app = new FirebaseApp() {
            @Override
            public void addIdTokenListener(IdTokenListener listener) {
                calls.add("add");
            }

            @Override
            public void removeIdTokenListener(IdTokenListener listener) {
                calls.add("remove");
            }
        };
        FirebaseApp.IdTokenListener listener = new FirebaseApp.IdTokenListener() {
        };
        FirebaseAppHelper.addIdTokenListener(app, listener);
        FirebaseAppHelper.removeIdTokenListener(app, listener);
        assertEquals(List.of("add", "remove"), calls);
        // With no signed-in user, the token result carries a FirebaseNoSignedInUserException
        // rather than a token.
        assertTrue(FirebaseAppHelper.getToken(app, true).getException() instanceof FirebaseNoSignedInUserException);
        assertNull(FirebaseAppHelper.getUid(app));

        // Only NullPointerException is caught, so if getUid returns normally the AssertionError
        // escapes and fails the test.
        try {
            FirebaseAppHelper.getUid(null);
            throw new AssertionError("a null app is refused");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void tokenResultsCompareHashAndPrintByTheirToken() {
        InternalTokenResult token = new InternalTokenResult("abc");
        assertEquals(token, new InternalTokenResult("abc"));
        assertEquals(token.hashCode(), new InternalTokenResult("abc").hashCode());
        assertNotEquals(token, new InternalTokenResult("abd"));
        // Two null tokens are equal and hash alike, and a null token never equals a real one.
        assertEquals(new InternalTokenResult(null), new InternalTokenResult(null));
        assertEquals(new InternalTokenResult(null).hashCode(), new InternalTokenResult(null).hashCode());
        assertNotEquals(new InternalTokenResult(null), token);
        assertFalse(token.equals(null));
        assertFalse(token.equals("abc"));
        assertTrue(token.toString().contains("token=abc"));
    }
}
