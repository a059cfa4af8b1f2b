// Shared by the stand-ins, not a stand-in itself: the "account token" that the Google and Facebook
// sign-in stand-ins hand out and the Firebase auth and Graph API stand-ins read back: URL-safe Base64
// of the account's JSON {"sub", "name", "email"}.
package standins;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AccountToken {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encode(String sub, String name, String email) {
        try {
            String json = new JSONObject().put("sub", sub).put("name", name).put("email", email).toString();
            return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), FLAGS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token's JSON text; IllegalArgumentException when it is not Base64. */
    public static String json(String token) {
        return new String(Base64.decode(token, FLAGS), StandardCharsets.UTF_8);
    }
}
