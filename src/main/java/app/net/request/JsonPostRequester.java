/*
 * Wraps one Volley POST: send builds a JsonObjectRequest around the body, wires its success and
 * error listeners to the callback, and adds it to the application's queue under the URL. The
 * four-argument constructor sends as soon as the object is built, so each construction is one
 * request; the empty constructor waits for an explicit send call.
 */
package app.net.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zentedex.bajajauto.app.DssApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON body to a web-service URL through DssApp's Volley queue (the pinned TLS stack) and
 * hands the reply to a {@link ResponseCallback} on the main thread: onSuccess(reply, request body)
 * or onError(error). A JSONException thrown by onSuccess is passed on to onError.
 */
public class JsonPostRequester {

    public JsonPostRequester() {
    }

    /** Posts at once; see {@link #send}. */
    public JsonPostRequester(Context context, JSONObject body, String url, ResponseCallback callback) {
        send(context, body, url, callback);
    }

    /** The body is serialised when the request is made; onSuccess gets the same JSONObject back. */
    public void send(Context context, final JSONObject body, String url, final ResponseCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The request body is passed back so the callback can match the reply
                            // to what was sent without keeping its own copy.
                            callback.onSuccess(response, body);
                        } catch (JSONException e) {
                            callback.onError(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, HTTP error statuses and parse failures of the reply
                        // all arrive here as a VolleyError.
                        callback.onError(error);
                    }
                });
        ((DssApp) context.getApplicationContext()).addToRequestQueue(request, url);
    }
}
