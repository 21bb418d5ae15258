// Stand-in for the Baidu location SDK's listener (the real SDK is not served by any registry).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
