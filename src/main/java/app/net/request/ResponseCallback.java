/*
 * Request callback: onSuccess gets an object and JSON, onError an object.
 */
package app.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseCallback 
{
	void onSuccess(Object object, JSONObject jsonObject) throws JSONException;
	void onError(Object object);
}
