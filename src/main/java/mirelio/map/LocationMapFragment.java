/*
 * Shows a Baidu map in a fragment, follows the device position through the location client, and
 * draws one numbered marker for each entry in places. onCreateView builds the views and the map,
 * starts location, wires the listeners and then draws the markers. The three listener classes each
 * hold this fragment and read or write its package-private fields: baiduMap, currentLatLng, the
 * address strings, requestParams and submitEnabled. A location fix fills currentLatLng and the
 * address fields, which a remark submission later sends through httpRequester. The String onResult
 * reports the reply and allows the next submission.
 */
package mirelio.map;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import com.androidquery.AQuery;
import mirelio.data.ProgressDialog;
import mirelio.http.HttpGetData;
import mirelio.model.Positioning;
import mirelio.home.R;

public class LocationMapFragment extends Fragment implements HttpGetData.ResultListener {
	/**
	 * Created in initViews, so every method that uses it needs onCreateView to have run first.
	 */
	AQuery viewFinder;
	final String tag = "Orientation";
	/**
	 * 地图相关
	 */
	MapView mapView;
	/**
	 * Registered with locationClient in startLocation and unregistered in onDestroyView; as an
	 * inner class it writes the fragment's location fields directly.
	 */
	public LocationListener locationListener = new LocationListener();
	LocationClient locationClient;
	LocationClientOption locationOption;
	BaiduMap baiduMap;
	Marker lastMarker;
	LatLng currentLatLng = null;
	/**
	 * While true, the next fix with positive coordinates sets the location data, recenters at zoom
	 * 15 and toasts the address; the locate button sets it back to true.
	 */
	boolean firstLocation= true;
	/**
	 * addMarkers labels the entry at list position i with i + 1, and showPlaceByIndex indexes into
	 * this same list.
	 */
	public List<Positioning> places = new ArrayList<>();
	/**
	 * Taken from markerBackground in initViews; every marker icon is drawn at exactly this size.
	 */
	private int markerWidth;
	private int markerHeight;
	/**
	 * 网络相关
	 */
	HttpGetData httpRequester;
	String sessionId;
	/**
	 * Created once holding sess_id; each remark submission overwrites its other keys in place, so
	 * earlier values stay until they are replaced.
	 */
	Map<String, Object> requestParams;
	/**
	 * 时间格式
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * 在地图标记点上点击监听
	 */
	public Positioning place;
	BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);
	/**
	 * 地图设置相关监听
	 */
	View.OnClickListener mapClickListener = new MapClickListener(this);
	/**
	 * 地点相关信息
	 */
	String city;
	String address = "";
	String street = "";
	String streetNumber = "";
	/**
	 * 各种控件
	 */
	ImageView titleImage;
	ImageView locateButton;
	/**
	 * 对话框
	 */
	Dialog remarkDialog;
	TextView remarkTitle;
	EditText remarkInput;
	Button submitButton;
	ImageButton exitRemarkButton;
	/**
	 * Cleared when a remark is sent and set again in the String onResult, so a second submit is
	 * refused while a reply is pending.
	 */
	Boolean submitEnabled = true;
	/**
	 * 定位图标相关
	 */
	private MyLocationConfiguration.LocationMode locationMode;
	private Bitmap markerBackground;
	View.OnClickListener remarkClickListener = new RemarkClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_orientation_map, null);
		// Looked up before initViews, which sets its image and listener; initViews also creates
		// viewFinder and baiduMap, which the following initListeners and addMarkers calls need, so
		// these three calls must run in this order.
		locateButton = (ImageView) view.findViewById(R.id.ivImage);
		/**
		 * 对主要的控件初始化，增加监听和设置图标
		 */
		initViews(view);
		/**
		 * 初始化监听器
		 */
		initListeners();
		/**
		 * 在地图上添加标识点
		 */
		addMarkers();
		return view;
	}

	public class LocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix, or one arriving before baiduMap exists, is only logged.
			if (location != null && baiduMap != null) {
				/**
				 * 定位回来之后把定位间隔改为5秒
				 */
				locationClient.getLocOption().setScanSpan(5000);
				// Every non-null fix overwrites the position and address fields, even one that
				// fails the positive-coordinate checks below.
				currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				address = location.getAddrStr();
				street = location.getStreet();
				streetNumber = location.getStreetNumber();
				city = location.getCity();
				// Only a fix with both coordinates above zero counts; for example, latitude 0
				// leaves firstLocation true and keeps the client running.
				if (firstLocation && location.getLatitude() > 0 && location.getLongitude() > 0) {
					MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
							.direction(100).speed(5000).latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					baiduMap.setMyLocationData(locData);
					Logger.log(tag, "city=" + city);
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 15.0f);
					baiduMap.animateMapStatus(mapStatusUpdate);
					firstLocation = false;
					if (!StringUtil.isEmpty(address)){
						Logger.showToast(address, getActivity());
					}
				}
				if (location.getLatitude() > 0 && location.getLongitude() > 0) {
					/**
					 * 定位到一次之后就停掉定位
					 */
					stopLocation(false);
				}
			} else {
				Logger.log(tag, "有空数据");
			}
		}

		public void onLocation(BDLocation location) {

		}
	}

	public void setPlaces(List<Positioning> places) {
		this.places = places;
	}

	/**
	 * Redraws the markers from whatever places holds now; it does nothing until initViews has
	 * created baiduMap.
	 */
	public void reset() {
		if (baiduMap != null) {
			viewFinder.id(R.id.MyRealate).visibility(View.GONE);
			baiduMap.clear();
			addMarkers();
		}
	}

	private void addMarkers() {
		viewFinder.id(R.id.rlexit).visibility(View.GONE);
		viewFinder.id(R.id.tvImageView).getImageView().setImageDrawable(getResources().getDrawable(R.drawable.home_title_ch));
		for (int i = 0; i < places.size(); i++) {
			Positioning place = places.get(i);
			// An entry with a null or empty coordinate string gets no marker but still uses up its
			// number: if the second of three places lacks coordinates, the markers read "1" and
			// "3".
			if (place.getLatitude() == null || place.getLongitude() == null || place.getLatitude().length() == 0 || place.getLongitude().length() == 0) {
				continue;
			}
			// Coordinates are stored as strings and parsed here; a non-numeric string makes
			// Double.valueOf throw NumberFormatException out of this method.
			LatLng latLng = new LatLng(Double.valueOf(place.getLatitude()), Double.valueOf(place.getLongitude()));
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(createMarkerIcon((i + 1) + ""));
			MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap).zIndex(i).anchor(1.5f, 3f);
			lastMarker = (Marker) baiduMap.addOverlay(options);
			Bundle bundle = new Bundle();
			// The Positioning travels in the marker's extra bundle under "cover", where
			// MarkerClickListener reads it back.
			bundle.putSerializable("cover", place);
			lastMarker.setExtraInfo(bundle);
		}
	}

	/**
	 * Scans places in order and returns the first entry whose user id equals the boxed userId, or
	 * null when nothing matches or the list is empty.
	 */
	public Positioning findPlaceById(int userId) {
		Positioning resultPlace = null;
		int index = 0;
		for (Positioning item : places) {
			if (item.getUserId().equals(userId)) {
				resultPlace = item;
				return resultPlace;
			}
			index++;
		}
		return resultPlace;
	}

	/**
	 * 初始化事件监听
	 */
	private void initListeners() {
		/**
		 * 实例化网络请求器
		 */
		httpRequester = new HttpGetData(getActivity());
		/**
		 * 放大、缩小
		 */
		viewFinder.id(R.id.amplification).clicked(mapClickListener);
		viewFinder.id(R.id.narrow).clicked(mapClickListener);
		viewFinder.id(R.id.MyRealate).visibility(View.GONE);
		/**
		 * 提交注释信息
		 */
		viewFinder.id(R.id.Map_add).clicked(mapClickListener);
		/**
		 * 地图标记点点击事件
		 */
		baiduMap.setOnMarkerClickListener(markerClickListener);
	}

	/**
	 * 在地图上显示某个地点信息
	 * 
	 * @param place
	 */
	public void showPlace(Positioning place, LatLng currentLatLng) {
		if (place != null) {
			viewFinder.id(R.id.MyRealate).visibility(View.VISIBLE);
			viewFinder.id(R.id.Txt2).text(place.getUserName());
			viewFinder.id(R.id.Txt3).text(StringUtil.formatTime(place.getTime()));
			viewFinder.id(R.id.Txt4).text(getResources().getString(R.string.Adapteraddress) + " " + place.getAddress());
			// Txt5 is shown with the remark, and hidden when the remark is empty.
			if (!StringUtil.isEmpty(place.getRemark())) {
				viewFinder.id(R.id.Txt5).visibility(View.VISIBLE);
				viewFinder.id(R.id.Txt5).text(getResources().getString(R.string.note) + ": " + place.getRemark());
			} else {
				viewFinder.id(R.id.Txt5).visibility(View.GONE);
			}
			// The camera moves to zoom 10 only when a point is given; the shown callers pass the
			// place's own coordinates.
			if (currentLatLng != null) {
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 10.0f);
				baiduMap.animateMapStatus(mapStatusUpdate);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView gets the fragment's resume and pause calls, so its rendering follows the
		// fragment lifecycle.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// This call comes while locationClient is still set, because stopLocation does nothing
		// once the client is null; true also turns off the my-location layer.
		stopLocation(true);
		if (locationClient != null) {
			locationClient.unregisterLocationListener(locationListener);
			// With the client null, a later startLocation builds a new client and new options.
			locationClient = null;
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	public void initViews(View view) {
		viewFinder = new AQuery(view);
		// The session id comes from the decrypted "appkey" preference, defaulting to empty, and is
		// sent as sess_id with every request built from requestParams.
		sessionId = PrefsHelper.getInstance(getActivity()).getDecryptedString("appkey", "");
		requestParams = new HashMap<String, Object>();
		requestParams.put("sess_id", sessionId);

		viewFinder.id(R.id.tvImageView).clicked(mapClickListener);
		viewFinder.id(R.id.tvTitle).text(R.string.map);

		locateButton.setImageResource(R.drawable.maplocation);
		locateButton.setVisibility(View.VISIBLE);
		locateButton.setOnClickListener(mapClickListener);

		markerBackground = BitmapFactory.decodeResource(getResources(), R.drawable.map_tu);
		markerWidth = markerBackground.getWidth();
		markerHeight = markerBackground.getHeight();

		RelativeLayout mapRelative = (RelativeLayout) view.findViewById(R.id.map_relate);

		/**
		 * 初始化地图相关信息
		 */
		BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
		/**
		 * 默认中心点的经纬度
		 */
		LatLng latLng = new LatLng(30.659511, 104.082428);
		// This is the camera target until the first fix animates the map to the device position.
		MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
		// The built-in zoom controls are off; button zooming goes through the layout's
		// amplification and narrow views and MapClickListener.
		baiduMapOptions.mapStatus(mapStatus).compassEnabled(true).scaleControlEnabled(true).zoomControlsEnabled(false).zoomGesturesEnabled(true)
				.overlookingGesturesEnabled(false).rotateGesturesEnabled(true).scrollGesturesEnabled(true);
		// The MapView is created in code and added to map_relate so that it fills it.
		mapView = new MapView(getActivity(), baiduMapOptions);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mapRelative.addView(mapView, layoutParams);
		baiduMap = mapView.getMap();
		baiduMap.setMaxAndMinZoomLevel(20.0f, 12.0f);
		// Location starts here, before initListeners registers the marker listener.
		startLocation();
		Logger.log(tag, "打开");
	}

	/**
	 * 显示提交注释对话框
	 */
	void showRemarkDialog() {
		// Any earlier dialog is dismissed first; the fields below are rebound to the new dialog's
		// views, which RemarkClickListener reads.
		if (remarkDialog != null) {
			remarkDialog.dismiss();
		}
		remarkDialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
		remarkDialog.show();
		remarkDialog.setCanceledOnTouchOutside(false);
		Window window = remarkDialog.getWindow();
		window.setContentView(R.layout.dialog_editremark);
		// The later call wins, so touching outside the dialog cancels it.
		remarkDialog.setCanceledOnTouchOutside(true);

		remarkInput = (EditText) window.findViewById(R.id.etremark);
		remarkInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });

		submitButton = (Button) window.findViewById(R.id.submitRemark);
		exitRemarkButton = (ImageButton) window.findViewById(R.id.exitRemark);

		remarkTitle = (TextView) window.findViewById(R.id.map_Text);
		remarkTitle.setText(R.string.LeaveMessage);
		remarkInput.setHint(R.string.map_txt);
		submitButton.setText(R.string.determine);

		submitButton.setOnClickListener(remarkClickListener);
		exitRemarkButton.setOnClickListener(remarkClickListener);
	}

	/**
	 * 无参数
	 */
	public void startLocation() {
		/**
		 * 如果已经初始化，并不为null，则直接重新打开
		 */
		if (locationClient != null && locationOption != null) {
			// This path is taken when both the client and the options exist, for example after a
			// fix stopped the client or when the locate button is pressed again; the listener is
			// already registered.
			Logger.log(tag, "再次开启定位");
			baiduMap.setMyLocationEnabled(true);
			locationClient.start();
		} else {
			/**
			 * 需要重新初始化
			 */
			baiduMap.setMyLocationEnabled(true);
			locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
			locationClient = new LocationClient(getActivity());
			locationClient.registerLocationListener(locationListener);
			locationOption = new LocationClientOption();
			locationOption.setOpenGps(true);
			locationOption.setCoorType("bd09ll");
			// Starts at one fix per second; the listener lowers the rate to 5000 ms once a fix
			// arrives.
			locationOption.setScanSpan(1000);
			// Address lookup makes fixes carry the address, street, street number and city that
			// the listener stores and the remark submission sends.
			locationOption.setIsNeedAddress(true);
			locationClient.setLocOption(locationOption);
			Logger.log(tag, "开启定位");
			locationClient.start();
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocation(Boolean stopLocationLayer) {
		if (locationClient != null && locationOption != null) {
			Logger.log(tag, "取消定位");
			// Passing true hides the my-location layer, as onDestroyView does; passing false, as
			// after a fix, keeps the last position drawn.
			if (stopLocationLayer) {
				baiduMap.setMyLocationEnabled(false);
			}
			locationClient.stop();
		}
	}

	/**
	 * parseIndex is a zero-based position in places, so "3" shows the fourth place, whose marker
	 * is labelled "4"; text that is not an integer, such as "abc", instead recenters on
	 * currentLatLng at zoom 15.
	 */
	public void showPlaceByIndex(String parseIndex) {
		Boolean converSuccess = true;
		int index = 0;
		/**
		 * 解析
		 */
		try {
			index = Integer.valueOf(parseIndex);
		} catch (Exception e) {
			converSuccess = false;
		}
		if (converSuccess) {
			// An index past the end, or a null list, gives an "unknown" toast instead.
			if (places == null || index > places.size() - 1) {
				Logger.showToast(getResources().getString(R.string.unknown),getActivity());
			} else {
				showPlaceOnMap(places.get(index));
			}
		} else {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 15.0f);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	public void showPlaceOnMap(Positioning place) {
		showPlace(place, new LatLng(Double.valueOf(place.getLatitude()), Double.valueOf(place.getLongitude())));
	}

	/**
	 * Copies the background at full size onto a new ARGB_8888 bitmap of the same size, then writes
	 * the label on it in 35-px bold white type.
	 */
	private Bitmap createMarkerIcon(String text) {

		Bitmap newb = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(newb);

		Paint mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setFilterBitmap(true);
		Rect src = new Rect(0, 0, markerWidth, markerHeight);
		Rect dst = new Rect(0, 0, markerWidth, markerHeight);
		canvas.drawBitmap(markerBackground, src, dst, mPaint);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(35);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);

		System.out.println("String bye:" + text.length());
		// The x position moves left for longer labels. With a 60-px-wide, 80-px-tall background,
		// "7" starts at 60/2-8 = 22 and "12" at 60/3-2 = 18, both on baseline 80/2+5 = 45. A label
		// of four or more characters gets no text.
		if(text != null&&text.length()==3){
			canvas.drawText(text, markerWidth/5, markerHeight/2+5, paint);
		}else if(text != null&&text.length()==2){
			canvas.drawText(text, markerWidth/3-2, markerHeight/2+5, paint);
		}else if(text != null&&text.length()==1){
			canvas.drawText(text, markerWidth/2-8, markerHeight/2+5, paint);
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return newb;

	}

	@Override
	public void onResult(int which, String resultState, List resultWarn, String method) {
		
	}

	@Override
	public void onResult(int which, String resultState, Object resultWarn, String method) {
		
	}

	/**
	 * Handles the reply to a remark submission and is the only overload that acts on its result.
	 * It hides the loading dialog and allows the next submission. When which is 5 it toasts
	 * success and asks the host MapActivity to refresh; otherwise it toasts the method string.
	 */
	@Override
	public void onResult(int which, String resultState, String resultWarn, String method) {
		ProgressDialog.dismissLoading();
		submitEnabled = true;
		Logger.log(tag, "httpCode:" + which);
		Logger.log(tag, "describe:" + resultState);
		Logger.log(tag, "code:" + resultWarn);
		Logger.log(tag, "method:" + method);
		if (which == 5) {
			Logger.showToast(getResources().getString(R.string.submitOk),getActivity());
			/**
			 * 刷新
			 */
			((MapActivity) getActivity()).refreshGroup();
		}else{
			Logger.showToast(method,getActivity());
		}
	}

}
