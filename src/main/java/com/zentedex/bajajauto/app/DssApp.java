/*
 * Sets up process-wide services when the app starts: it keeps the application context in a static
 * field, initializes Firebase and Firebase Analytics, and builds the shared Volley request queue.
 * The queue sends HTTPS through a socket factory that trusts only the certificate read from the
 * bundled raw resource. createSslSocketFactory builds that factory and also installs it as the
 * default for every HttpsURLConnection in the process. getRequestQueue returns the queue built in
 * onCreate. If setup threw before the queue was assigned, it builds a plain queue on first use
 * instead. That fallback reads appContext, so onCreate must have stored the context first.
 */
package com.zentedex.bajajauto.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.zentedex.bajajauto.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class DssApp extends Application {

	/**
	 * Static so that code with no Context can reach the application context through getAppContext.
	 * It is null until onCreate runs.
	 */
	private static Context appContext;

	/**
	 * Assigned in onCreate with the pinned stack. It is replaced lazily only if that assignment
	 * never happened.
	 */
	private RequestQueue requestQueue;
	/**
	 * Stays null if onCreate throws before FirebaseAnalytics.getInstance returns, so callers of
	 * getAnalytics can receive null.
	 */
	private static FirebaseAnalytics analytics;

	public static FirebaseAnalytics getAnalytics() {
		return analytics;
	}

	public static Context getAppContext() {
		return appContext;
	}
	/**
	 * Reads one X.509 certificate from the raw resource and stores it under the alias "ca" in an
	 * empty in-memory key store. It builds trust managers from that store and returns a TLS socket
	 * factory that accepts only servers chaining to that certificate. Any checked failure is
	 * printed and the method returns null.
	 */
	private SSLSocketFactory createSslSocketFactory() {
		// Load the CA from the bundled raw resource
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X.509");

			InputStream caInput =  getResources().openRawResource(R.raw.ssl_certificate);
			Certificate ca;
			try {
				ca = cf.generateCertificate(caInput);
				Log.e("CERT","ca="+ ((X509Certificate) ca).getSubjectDN());
			} finally {
				caInput.close();
			}

			// Create a KeyStore containing our trusted CAs
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with a null stream and password creates an empty key store, so the bundled
			// certificate is the only trusted entry.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", ca);

			// Create a TrustManager that trusts the CAs in our KeyStore
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);

			// Create an SSLContext that uses our TrustManager
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered. A null SecureRandom uses
			// the platform default.
			context.init(null, tmf.getTrustManagers(), null);

			// Side effect: plain HttpsURLConnection users anywhere in the process also get the
			// pinned trust, not just Volley.
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

			return context.getSocketFactory();

		}  catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e ) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch ( FileNotFoundException e) {
			e.printStackTrace();
		} catch ( IOException e) {
			e.printStackTrace();
		} catch ( KeyManagementException e) {
			e.printStackTrace();
		}


// Reached only after one of the caught exceptions, so onCreate then passes null to HurlStack.
return null;
	}

	/**
	 * The tag lets a caller cancel every request carrying that tag with RequestQueue.cancelAll.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(tag);
		getRequestQueue().add(req);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load on platforms without native multidex.
		MultiDex.install(this);
	}

	
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
		}

		return requestQueue;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Stored first so getRequestQueue's fallback has a context even if a later step in
			// this block throws.
			appContext = getApplicationContext();
			FirebaseApp.initializeApp(getApplicationContext());
			// The returned instance is discarded; the call only obtains the default FirebaseAuth
			// instance.
			FirebaseAuth.getInstance();
			// Obtain the FirebaseAnalytics instance.
			analytics = FirebaseAnalytics.getInstance(this);
			// Request queue backed by a HurlStack using the pinned SSLSocketFactory
			requestQueue = Volley.newRequestQueue(this, new HurlStack(null, createSslSocketFactory()));
		} catch (Exception e) {
			// Any failure is printed and swallowed, so the app keeps running with whatever fields
			// were assigned before the throw.
			e.printStackTrace();
		}
	}

}
