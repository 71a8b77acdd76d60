/*
 * Turns GPS fixes into events for native code. StartLocation registers this object with the
 * LocationManager, and each fix reaches onLocationChanged, which sends it through
 * NativeInterface.callC. showOpenGpsDialog offers a button into the system location settings for
 * when GPS is off. The other provider callbacks do nothing.
 */
package com.priviren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Location for native code: each fix is sent as "updateLocation" with "latitude;longitude".
 */
public class GpsManager implements LocationListener {

	private Activity mActivity;

	public GpsManager(Activity activity) {
		mActivity = activity;
	}

	public void StartLocation(Activity activity) {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Asks for a fix at most every 1000 ms with no minimum distance, so a device at rest still
		// reports each second. No Looper is given, so callbacks run on the calling thread's Looper
		// and this must be called from a thread that has one.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
	}

	public void showOpenGpsDialog() {
		new AlertDialog.Builder(mActivity)
				.setMessage("是否打开GPS定位?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("取消", null)
				.create().show();
	}

	@Override
	public void onLocationChanged(Location location) {
		// A fix at 39.5, 116.25 is sent as the text 39.5;116.25.
		NativeInterface.callC("updateLocation", location.getLatitude() + ";" + location.getLongitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
