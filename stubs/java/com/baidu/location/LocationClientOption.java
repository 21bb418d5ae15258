// Stand-in for the Baidu location SDK's request options (the real SDK is not served by any registry).
// The stand-in client reports one fix, with its address, whatever is asked, so nothing is kept.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
