// Stand-in for the Baidu location SDK's client (the real SDK is not served by any registry).
// start() reports one fix to the registered listeners on the main looper, unless stop() comes first.
// The fix is read from system properties: location.latitude, location.longitude, location.radius,
// location.city, location.street, location.streetNumber, location.address (defaults: central Chengdu).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("location.latitude", "30.657420")),
						Double.parseDouble(System.getProperty("location.longitude", "104.065840")),
						Float.parseFloat(System.getProperty("location.radius", "40")),
						System.getProperty("location.city", "成都市"),
						System.getProperty("location.street", "人民南路一段"),
						System.getProperty("location.streetNumber", "1号"),
						System.getProperty("location.address", "四川省成都市青羊区人民南路一段1号"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
