// Stand-in for the Google Maps fragment (a rendering service that can't be had), written from its callers: a plain view in the panel that keeps camera, markers and map type, raises <event>_Ready and <event>_Click(LatLng) computed from the touch.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MapFragmentWrapper extends AbsObjectWrapper<MapFragmentWrapper.MapView> {
	/** The stand-in needs no Play services. */
	public boolean IsGooglePlayServicesAvailable(BA ba) {
		// Always true in this stub, whereas B4A's MapFragment checks whether Google Play services
		// are installed and usable on the device.
		return true;
	}

	/** Puts a new map view into the panel (replacing an earlier one) and raises <eventName>_Ready on the main thread. */
	public void Initialize(final BA ba, String eventName, ViewGroup panel) {
		if (getObject() != null && getObject().getParent() instanceof ViewGroup)
			((ViewGroup) getObject().getParent()).removeView(getObject());
		final String ev = eventName.toLowerCase(BA.cul);
		final MapView map = new MapView(ba.context, ba, ev);
		setObject(map);
		PanelWrapper.addView(panel, map, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		BA.handler.post(() -> ba.raiseEvent(MapFragmentWrapper.this, ev + "_ready"));
	}

	public GoogleMapWrapper GetMap() {
		return AbsObjectWrapper.ConvertToWrapper(new GoogleMapWrapper(), getObject());
	}

	public static class LatLng {
		public final double latitude, longitude;

		public LatLng(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	public static class CameraPosition {
		public final LatLng target;
		public final float zoom;

		public CameraPosition(LatLng target, float zoom) {
			this.target = target;
			this.zoom = zoom;
		}
	}

	public static class Marker {
		public final LatLng position;
		public final String title;
		public boolean infoWindowShown;

		Marker(LatLng position, String title) {
			this.position = position;
			this.title = title;
		}
	}

	/** The map: camera, markers and map type (1 normal, 2 satellite, ...); draws itself plainly, no panning. */
	public static class MapView extends View {
		public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
		public final ArrayList<Marker> markers = new ArrayList<Marker>();
		public int mapType = 1;
		private final BA ba;
		private final String eventName;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		MapView(Context context, BA ba, String eventName) {
			super(context);
			this.ba = ba;
			this.eventName = eventName;
		}

		/** Degrees of longitude per pixel at the camera's zoom: 360 / (256 * 2^zoom) per dip. */
		private double degreesPerPixel() {
			return 360.0 / (256.0 * Math.pow(2, camera.zoom)) / getResources().getDisplayMetrics().density;
		}

		/** Equirectangular projection around the camera target, the view's centre being the target. */
		public LatLng fromScreen(float x, float y) {
			double d = degreesPerPixel();
			double lat = Math.max(-85, Math.min(85, camera.target.latitude - (y - getHeight() / 2.0) * d));
			double lng = camera.target.longitude + (x - getWidth() / 2.0) * d;
			lng = ((lng + 180) % 360 + 360) % 360 - 180;
			return new LatLng(lat, lng);
		}

		private float[] toScreen(LatLng p) {
			double d = degreesPerPixel();
			double dl = ((p.longitude - camera.target.longitude) % 360 + 540) % 360 - 180;
			return new float[] { (float) (getWidth() / 2.0 + dl / d), (float) (getHeight() / 2.0 - (p.latitude - camera.target.latitude) / d) };
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (e.getActionMasked() == MotionEvent.ACTION_UP) {
				performClick();
				LatLngWrapper ll = AbsObjectWrapper.ConvertToWrapper(new LatLngWrapper(), fromScreen(e.getX(), e.getY()));
				ba.raiseEvent(this, eventName + "_click", ll);
			}
			return true;
		}

		@Override
		public boolean performClick() {
			return super.performClick();
		}

		@Override
		protected void onDraw(Canvas c) {
			c.drawColor(mapType == 2 || mapType == 4 ? Color.rgb(46, 74, 52) : Color.rgb(232, 228, 218));
			paint.setTextSize(14 * getResources().getDisplayMetrics().density);
			for (Marker m : markers) {
				float[] p = toScreen(m.position);
				paint.setColor(Color.RED);
				c.drawCircle(p[0], p[1], 8 * getResources().getDisplayMetrics().density, paint);
				if (m.infoWindowShown && m.title != null && m.title.length() > 0) {
					paint.setColor(Color.BLACK);
					c.drawText(m.title, p[0], p[1] - 12 * getResources().getDisplayMetrics().density, paint);
				}
			}
		}
	}

	public static class GoogleMapWrapper extends AbsObjectWrapper<MapView> {
		public MarkerWrapper AddMarker(double lat, double lng, String title) {
			Marker m = new Marker(new LatLng(lat, lng), title);
			getObject().markers.add(m);
			getObject().invalidate();
			return AbsObjectWrapper.ConvertToWrapper(new MarkerWrapper(), m);
		}

		/** Moves the camera to a CameraPosition (from CameraPositionWrapper.getObject()). */
		public void AnimateCamera(Object cameraPosition) {
			// The camera jumps to the new position at once, whereas the Google Maps call animates
			// the move.
			getObject().camera = (CameraPosition) cameraPosition;
			getObject().invalidate();
		}

		public void Clear() {
			getObject().markers.clear();
			getObject().invalidate();
		}

		public UiSettingsWrapper GetUiSettings() {
			return AbsObjectWrapper.ConvertToWrapper(new UiSettingsWrapper(), getObject());
		}

		public CameraPositionWrapper getCameraPosition() {
			return AbsObjectWrapper.ConvertToWrapper(new CameraPositionWrapper(), getObject().camera);
		}

		public int getMapType() {
			return getObject().mapType;
		}

		public void setMapType(int type) {
			getObject().mapType = type;
			getObject().invalidate();
		}
	}

	public static class CameraPositionWrapper extends AbsObjectWrapper<CameraPosition> {
		public void Initialize(double lat, double lng, float zoom) {
			setObject(new CameraPosition(new LatLng(lat, lng), zoom));
		}

		public double getZoom() {
			return getObject().zoom;
		}
	}

	public static class LatLngWrapper extends AbsObjectWrapper<LatLng> {
		public void Initialize(double lat, double lng) {
			setObject(new LatLng(lat, lng));
		}

		public double getLatitude() {
			return getObject().latitude;
		}

		public double getLongitude() {
			return getObject().longitude;
		}
	}

	public static class MarkerWrapper extends AbsObjectWrapper<Marker> {
		public void setInfoWindowShown(boolean shown) {
			// Only the flag changes and nothing is invalidated, so the title is drawn at the next
			// redraw of the map; Google Maps shows or hides the info window at once.
			getObject().infoWindowShown = shown;
		}
	}

	/** The plain map has no gestures to switch. */
	public static class UiSettingsWrapper extends AbsObjectWrapper<MapView> {
		public void setAllGesturesEnabled(boolean enabled) {
		}
	}
}
