// Stand-in for the Baidu location SDK's location fix (the real SDK is not served by any registry).
package com.baidu.location;

/**
 * Every field is set once by a package-private constructor, unlike the SDK's class, which offers
 * setters.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;
	private final String street;
	private final String streetNumber;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float radius, String city, String street, String streetNumber, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
		this.street = street;
		this.streetNumber = streetNumber;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
