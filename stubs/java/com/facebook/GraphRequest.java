/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.GraphRequest). It answers from the
 * identity the stand-in's LoginManager signs in, instead of graph.facebook.com: "me" gives the
 * identity's fields (those named in the "fields" parameter); a POST to "me/videos" (a video share)
 * is reported done with a new object id when the token holds publish_actions. The callback runs on the main
 * looper, as the SDK delivers it.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final AtomicLong nextObjectId = new AtomicLong(1000);

    private final AccessToken accessToken;
    private final String graphPath;
    private final String method;
    private final JSONObject graphObject;
    private Bundle parameters = new Bundle();
    private Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
            String method, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.method = method != null ? method : "GET";
        this.graphObject = null;
        if (parameters != null) {
            this.parameters = new Bundle(parameters);
        }
        this.callback = callback;
    }

    private GraphRequest(AccessToken accessToken, String graphPath, JSONObject graphObject,
            String method, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.method = method;
        this.graphObject = graphObject;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken,
            final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", (Bundle) null, "GET", new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath,
            JSONObject graphObject, Callback callback) {
        return new GraphRequest(accessToken, graphPath, graphObject, "POST", callback);
    }

    public final Bundle getParameters() {
        return parameters;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    public final GraphResponse executeAndWait() {
        FacebookRequestError error = error();
        return new GraphResponse(this, error == null ? answer() : null, error);
    }

    public final void executeAsync() {
        // Runs on the calling thread before returning; the SDK runs requests in the background and
        // returns a GraphRequestAsyncTask.
        final GraphResponse response = executeAndWait();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private FacebookRequestError error() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        // A token other than the current one fails here; the SDK sends whatever token the request
        // holds and the server judges it.
        if (accessToken == null || current == null
                || !accessToken.getToken().equals(current.getToken())) {
            return new FacebookRequestError(190, "OAuthException",
                    "An active access token must be used to query information about the current user.");
        }
        if ("POST".equals(method) && !accessToken.getPermissions().contains("publish_actions")) {
            return new FacebookRequestError(200, "OAuthException",
                    "(#200) The user hasn't authorized the application to perform this action");
        }
        // Paths other than me and me/videos fail locally with code 803 instead of reaching the
        // Graph API.
        if (!"me".equals(graphPath) && !"me/videos".equals(graphPath)) {
            return new FacebookRequestError(803, "OAuthException",
                    "(#803) Some of the aliases you requested do not exist: " + graphPath);
        }
        return null;
    }

    private JSONObject answer() {
        try {
            // The posted graph object is ignored; ids come from a counter, so the first post gets
            // 1001.
            if ("POST".equals(method)) {
                JSONObject created = new JSONObject();
                created.put("id", String.valueOf(nextObjectId.incrementAndGet()));
                return created;
            }
            JSONObject identity = LoginManager.getSignInIdentity();
            if (identity == null) {
                return null;
            }
            String fields = parameters.getString("fields");
            JSONObject result = new JSONObject();
            if (fields == null || fields.length() == 0) {
                result.put("id", identity.opt("id"));
                result.put("name", identity.opt("name"));
                return result;
            }
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (identity.has(name)) {
                    result.put(name, identity.get(name));
                }
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "{Request: graphPath: " + graphPath + ", method: " + method + ", parameters: "
                + parameters + "}";
    }
}
