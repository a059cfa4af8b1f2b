// Stand-in for the Facebook SDK's Graph API request: the stand-in Graph API answers "me" (id, name,
// email, as far as the "fields" parameter asks for them) from the access token, an account token,
// on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standins.AccountToken;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Builds the answer locally from the contents of the access token on the main looper with no
     * network call, unlike the Facebook SDK, which sends the request to the Graph API.
     */
    public void executeAsync() {
        JSONObject me;
        GraphResponse response;
        try {
            JSONObject account = new JSONObject(AccountToken.json(accessToken.getToken()));
            JSONObject all = new JSONObject().put("id", account.getString("sub"))
                    .put("name", account.opt("name")).put("email", account.opt("email"));
            me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (all.has(field)) me.put(field, all.get(field));
            }
            response = new GraphResponse(null);
        } catch (IllegalArgumentException | JSONException e) {
            me = null;
            response = new GraphResponse(new FacebookRequestError("Invalid OAuth access token."));
        }
        final JSONObject object = me;
        final GraphResponse answer = response;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(object, answer));
    }
}
