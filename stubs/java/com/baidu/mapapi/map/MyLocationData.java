// Stand-in for the Baidu map SDK's my-location fix shown on the map (the real SDK is not served by any registry).
// The stand-in map draws no location layer, so the fix is not kept.
package com.baidu.mapapi.map;

public class MyLocationData {

	public static class Builder {

		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder speed(float speed) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
