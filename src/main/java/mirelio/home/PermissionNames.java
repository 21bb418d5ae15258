/*
 * Holds the location-service permission name as a string constant.
 */
package mirelio.home;

public final class PermissionNames
    {
    public static final class LocationPermission
	{
	public static final String locationService = "android.permission.BAIDU_LOCATION_SERVICE";
	}
    }
