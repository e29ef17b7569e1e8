package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Play services' client on the device, which can't be had here: it connects. */
public class GoogleApiClient {
	public final Context context;
	public GoogleApiClient(Context context) { this.context = context; }

	/**
	 * Always succeeds at once; a real connection may fail.
	 */
	public ConnectionResult blockingConnect() { return new ConnectionResult(ConnectionResult.SUCCESS); }
	public void disconnect() {}
}
