/* Stand-in for Google's sign-in service (Google Play services is not on this machine): the screen
 * that GoogleSignInClient.getSignInIntent() opens. It signs in the account named by the system
 * property "google.account" (default tester@gmail.com) and hands it back the way the library's
 * GoogleSignIn.getSignedInAccountFromIntent reads it; a blank name cancels. */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;
import java.util.UUID;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("google.account", "tester@gmail.com");
        if (email.trim().isEmpty()) {
            setResult(RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        } else {
            String id = String.valueOf(Math.abs((long) email.hashCode()) + 100000000000L);
            GoogleSignInAccount account = GoogleSignInAccount.zaa(id, UUID.randomUUID().toString(), email,
                    email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')),
                    null, null, null, System.currentTimeMillis() / 1000 + 3600, id, new HashSet<Scope>());
            Intent data = new Intent();
            data.putExtra("googleSignInAccount", account);
            data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
