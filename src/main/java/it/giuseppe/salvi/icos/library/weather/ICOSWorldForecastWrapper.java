package it.giuseppe.salvi.icos.library.weather;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import it.giuseppe.salvi.icos.library.weather.forecast.provider.ICOSForecastWrapper;
import it.giuseppe.salvi.icos.library.weather.forecast.provider.ICOSGeoNameWrapper;
import it.giuseppe.salvi.icos.library.weather.forecast.provider.ICOSWeatherInterfaceWrapper;
import it.giuseppe.salvi.icos.library.weather.forecastandcondition.ICOSFindLocationWrapper;
import it.giuseppe.salvi.icos.library.weather.forecastandcondition.ICOSUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@BA.Author("Alex Example")
@BA.Version(2.8f)
@BA.ShortName("ICOSWorldForecast")

public class ICOSWorldForecastWrapper extends ICOSForecastWrapper implements ICOSWeatherInterfaceWrapper {
	
	protected String mEventName;
	private String mCityName;
	private BA ICOS_BA;
	private int mPosition=0;
	/**
	 * Static, so every instance and the static day-name methods share the last weather result; it
	 * is null until setCityName or setLatAndLong succeeds.
	 */
	private static ICOSForecastConditionWrapper ICOSFCWrapper;
	private ArrayList<ICOSFindLocationWrapper> list;
	private ICOSGeoNameWrapper ICOSGNWrapper;
	private static final String LOG_TAG = "CheckNetworkStatus";
	private static final String Addres = "http://www.worldweatheronline.com/images/wsymbols01_png_64/";
	private boolean fclist = false;
    private boolean isInitialized = false;
    private boolean isConnected = false;
    /**
     * Read once when the class loads; later changes to the default locale are not seen here.
     */
    private static Locale locale = Locale.getDefault();
    private String translatedText;
    
    public static double getVersion() {
    	
    	// Kept equal to the BA.Version annotation value.
    	return 2.8; //API Version
    }
    
    public static void LIBRARY_DOC(){
    }
    
    //Initializes the ICOSWorldForecast
    public void Initialize(BA ba, String EventName) {
    	
    	// With no connection the object does not count as initialized, as ba, the event name and
    	// the list stay unset.
    	isInitialized = isWiFiConnected();
    	if(isInitialized) {
    	ICOSUtils.enableStrictMode();
    	list = new ArrayList<ICOSFindLocationWrapper>();
    	ICOS_BA = ba;
        mEventName = EventName;
    	}
    
    }
    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED, whatever its type;
     * the log line is written only when isConnected changes to true, but the toast is shown on
     * every failed check.
     */
    public boolean isWiFiConnected() {
		
		ConnectivityManager connMgr =(ConnectivityManager)BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++)
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						if(!isConnected){
						Log.v(LOG_TAG, "Now you are connected to Internet!");
						isConnected = true;
						}
						
						return true;
					}
			}
		}
		Log.v(LOG_TAG, "You are not connected to Internet!");
		 Toast.makeText(BA.applicationContext, "You are not connected to Internet!", Toast.LENGTH_LONG).show();
		 isConnected = false;
		return false;
		}
    
  //Retrieves all the city matching the specified string
  public ArrayList<String> GetList(String mCity) throws Exception{
    	if (!isInitialized) {
			throw (new NullPointerException("\n\nYou Should Initialize The Object Before!!!"));
		} 
    	// Spaces become '+' for the query, e.g. "New York" gives "New+York"; a null city throws
    	// NullPointerException here.
    	mCityName = mCity.replace(" ", "+");
    		
    		// After this, fclist is true and the location getters read list at mPosition, which
    		// never changes from 0, so the first match is used.
    		list = getCity(mCityName);
    		fclist = true;
    		ArrayList<String> mlistARC = new ArrayList<String>();
			
			for(ICOSFindLocationWrapper flw:list) {
				// A region containing a comma keeps only its part before the first comma, e.g.
				// "A,B" gives "Area,A".
				if(flw.getRegion().equalsIgnoreCase("Region Not Avilable")) {
					mlistARC.add(flw.getAreaName()+","+flw.getCountry());
				} else
				if(flw.getRegion().contains(",")) {
						int p = flw.getRegion().indexOf(",");
						String mreg = flw.getRegion().substring(0,p);
				mlistARC.add(flw.getAreaName()+","+mreg);
				} else {
					mlistARC.add(flw.getAreaName()+","+flw.getRegion());
				}
				
			}
			
    		// The static coordinates are set before a new ICOSGeoNameWrapper is created; the time
    		// zone and sun getters read from ICOSGeoNameWrapper's static state.
    		ICOSGeoNameWrapper.mLat= (String)getLatitude();
			ICOSGeoNameWrapper.mLong= (String)getLongitude();
		    ICOSGNWrapper = new ICOSGeoNameWrapper();
    		return mlistARC;
			
			
    	}
    //Search for the current location and time...
    public void setCityName(String City) throws Exception {
    	if (!isInitialized) {
			throw (new NullPointerException("\n\nYou Should Initialize The Object Before!!!"));
		} 
    	// An empty name throws NullPointerException with a message; a null name fails on length().
    	if (City.length() <= 0) {
			throw (new NullPointerException("CityName appear to be empty!!"));
		} else {
			mCityName = City.replace(" ", "+");
		}
		
		// fclist is reset here, so after an earlier GetList the coordinates below come from this
		// weather result, not from the first listed location.
		ICOSFCWrapper = getWeather(mCityName);
		fclist = false;
			ICOSGeoNameWrapper.mLat= (String)getLatitude();
			ICOSGeoNameWrapper.mLong= (String)getLongitude();
		    ICOSGNWrapper = new ICOSGeoNameWrapper();
		
    			
    	}
    public void setLatAndLong(String LatLong) throws Exception{
    	if (!isInitialized) {
			throw (new NullPointerException("\n\nYou Should Initialize The Object Before!!!"));
		} 
    	if (LatLong.length() <= 0) {
			throw (new NullPointerException("Lat. and Long. appear to be empty!!"));
		} else {
			// Passed to getWeather unchanged; no space replacement is done, unlike for city names.
			mCityName = LatLong;
		}
    	ICOSFCWrapper = getWeather(mCityName);
    	fclist = false;
			ICOSGeoNameWrapper.mLat= (String)getLatitude();
			ICOSGeoNameWrapper.mLong= (String)getLongitude();
		    ICOSGNWrapper = new ICOSGeoNameWrapper();
    }
    public void setApiKey(String Key) {
    	if (!isInitialized) {
			throw (new NullPointerException("\n\nYou Should Initialize The Object Before!!!"));
		} 
    	if (Key.length() <= 0) {
			throw (new NullPointerException("ApiKey  appear to be empty!!"));
		}
    	getApi(Key);
    }
    
    //Get the Date of forecast
    public String FCDate(int index) throws Exception {
    	// An index outside the forecast list throws IndexOutOfBoundsException.
    	String mDate = ICOSFCWrapper.getWeathers().get(index).getDate();		
    	// The date is read as yyyy-MM-dd with the day at characters 8 and 9; English locales put
    	// the month first, other languages put the day first.
    	return locale.getLanguage().startsWith("en")? getCurrMonth(index)+" "+mDate.substring(8, 10):mDate.substring(8, 10)+" "+getCurrMonth(index);
    	}
	//Get max temperature for the forecast in "Celsius" scale
	public String FCTempMaxCelsius(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getTempMaxC();
	
	}
	//Get min temperature for the forecast in "Celsius" scale
	public String FCTempMinCelsius(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getTempMinC();
	
	}
	//Get max temperature for the forecast in "Fahrenheit" scale
	public String FCTempMaxFahrenheit(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getTempMaxF();
	
	}
	//Get min temperature for the forecast in "Fahrenheit" scale
	public String FCTempMinFahrenheit(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getTempMinF();
	
	}
	//Get wind speed for the forecast in "Mile" scale
	public String FCWindspeedMiles(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getWindspeedMiles();
	
	}
	//Get wind speed for the forecast in "Km" scale
	public String FCWindspeedKmph(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getWindspeedKmph();
	
	}
	//Get wind direction for the forecast
	public String FCWinddirection(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getWinddirection();
	
	}
	//Get wind direction for the forecast in "16Point" scale
	public String FCWinddir16Point(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getWinddir16Point();
	
	}
	//Get wind direction degree for the forecast
	public String FCWinddirDegree(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getWinddirDegree();
	
	}
	//Get weather description for the forecast
	public String FCWeatherDesc(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getWeatherDesc();
	
	}
	//Get the precipitation (mm) for the forecast
	public String FCPrecipitationMM(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getPrecipMM();
	
	}
	//Get the weather code for the forecast
	public String FCWeatherCode(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getWeatherCode();
	
	}
	//Get the weather icon url for the forecast
	public String FCIconUrl(int index) throws Exception {
		return ICOSFCWrapper.getWeathers().get(index).getWeatherIconUrl();
	
	}
	//Get the weather icon for the forecast
	public Bitmap FCIcon(int index) throws Exception {
		// Strips the fixed URL prefix to keep only the file name, which is then loaded from
		// assets/weathericon; a URL shorter than the prefix throws.
		String FCIcon = ICOSFCWrapper.getWeathers().get(index).getWeatherIconUrl().substring(Addres.length(),ICOSFCWrapper.getWeathers().get(index).getWeatherIconUrl().length());
		return getBitmapFromAsset("weathericon/"+FCIcon);
	
	}
	//Get the area name
	public String getAreaName() throws Exception {
	return 	fclist ? list.get(mPosition).getAreaName():ICOSFCWrapper.getCurrent().getAreaName();
	}
	//Get the country name
	public String getCountry() throws Exception {
	return fclist ? list.get(mPosition).getCountry():ICOSFCWrapper.getCurrent().getCountry();
	}
	//Get the region name
	public String getRegion() throws Exception {
	return fclist ? list.get(mPosition).getRegion():ICOSFCWrapper.getCurrent().getRegion();
	}
	//Get the area population
	public String getPopulation() throws Exception {
	return fclist ? list.get(mPosition).getPopulation():ICOSFCWrapper.getCurrent().getPopulation();
	}
	//Get the latitude
	public Object getLatitude() throws Exception {
	return fclist ? list.get(mPosition).getLatitude():ICOSFCWrapper.getCurrent().getLatitude();
	}
	//Get the longitude
	public Object getLongitude() throws Exception {
	return fclist ? list.get(mPosition).getLongitude():ICOSFCWrapper.getCurrent().getLongitude();
	}
	//Get the current Time Zone ID
	public String getTimeZoneID() {
		return ICOSGeoNameWrapper.getGeoname().getTimezoneId();
	}
	//Get the current Dst Offset
	public String getDstOffset() {
		String Tz = ICOSGeoNameWrapper.getGeoname().getDstOffset();	
		if(!Tz.startsWith("-")) {
			// Replacing the whole string with itself prefixed gives non-negative offsets a sign,
			// e.g. "2.0" becomes "+2.0"; negative values are left as they are.
			Tz= Tz.replace(Tz, "+"+Tz.substring(0, Tz.length()));
		}
		return Tz;
	}
	//Get the current Gmt Offset
	public String getGmtOffset() {
		String Tz = ICOSGeoNameWrapper.getGeoname().getGmtOffset();
		if(!Tz.startsWith("-")) {
			Tz= Tz.replace(Tz, "+"+Tz.substring(0, Tz.length()));
		}
		return Tz;
	}
	//Get the current Sun Rise
	public String getSunrise() {
		// For a "yyyy-MM-dd HH:mm" value, characters 10 to 15 give " HH:mm", leading space
		// included; a shorter string throws StringIndexOutOfBoundsException.
		return ICOSGeoNameWrapper.getGeoname().getSunrise().substring(10, 16);
	}
	//Get the current Sun Set
	public String getSunset() {
		return ICOSGeoNameWrapper.getGeoname().getSunset().substring(10, 16);
	}
	//		Weather Current Condition
	//Get the cloud cover when the weather was retrived
	public String getCCCloudCover() throws Exception {
		return ICOSFCWrapper.getCurrent().getCloudcover();
	}
	//Get the weather url 
	public String getWeatherUrl() throws Exception {
		return ICOSFCWrapper.getCurrent().getWeatherUrl();
	}
	//Get the humidity
	public String getCCHumidity() throws Exception {
		return ICOSFCWrapper.getCurrent().getHumidity();
	}
	//Get the observation time
	public String getCCObservationTime() throws Exception {
		return ICOSFCWrapper.getCurrent().getObservation_time();
	}
	//Get the Precipitation (mm)
	public String getCCPrecipitationMM() throws Exception {
		return ICOSFCWrapper.getCurrent().getPrecipMM();
	}
	//Get the Pressure
	public String getCCPressure() throws Exception {
		return ICOSFCWrapper.getCurrent().getPressure();
	}
	//Get the Temp in Celsius
	public String getCCTempCelsius() throws Exception{
		return ICOSFCWrapper.getCurrent().getTemp_C();
	}
	//Get the Temp in Fahrenheit
	public String getCCTempFahrenheit() throws Exception{
		return ICOSFCWrapper.getCurrent().getTemp_F();
	}
	//Get the Visibility
	public String getCCVisibility() throws Exception{
		return ICOSFCWrapper.getCurrent().getVisibility();
	}
	//Get the weather description
	public String getCCWeatherDescription() throws Exception {
		return ICOSFCWrapper.getCurrent().getWeatherDesc();
	}
	//Get the weather code
	public String getCCWeatherCode() throws Exception{
		return ICOSFCWrapper.getCurrent().getWeatherCode();
	}
	//Get the Wind Dir 16 Point
	public String getCCWinddir16Point() throws Exception {
		return ICOSFCWrapper.getCurrent().getWinddir16Point();
	}
	//Get the Wind Dir Degree
	public String getCCWinddirDegree() throws Exception {
		return ICOSFCWrapper.getCurrent().getWinddirDegree();
	}
	//Get the Wind Speed in Kmph
	public String getCCWindspeedKmph() throws Exception {
		return ICOSFCWrapper.getCurrent().getWindspeedKmph();
	}
	//Get the Wind Speed in Miles
	public String getCCWindspeedMiles() throws Exception {
		return ICOSFCWrapper.getCurrent().getWindspeedMiles();
	}
	//Get the Local Observation Date Time
	public String getCCLocalObsDateTime() throws Exception {
		String locObsDT = ICOSFCWrapper.getCurrent().getLocalObsDateTime();
		// Assumes a "yyyy-MM-dd HH:mm:ss..." string at least 19 characters long; the month comes
		// from getCurrMonth(0), the first forecast date, not from this string, and the check is
		// equals("en") where other methods use startsWith.
		return locale.getLanguage().equals("en")? getCurrMonth(0)+"-"+locObsDT.substring(8, 10)+"-"+locObsDT.substring(0, 4)+"  "+locObsDT.substring(11, 19):locObsDT.substring(8, 10)+"-"+getCurrMonth(0)+"-"+locObsDT.substring(0, 4)+"  "+locObsDT.substring(11, 19);
	}
	//Get the weather icon url
	public String getCCIconUrl() throws Exception {
		return ICOSFCWrapper.getCurrent().getWeatherIconUrl();
	}
	//Get the weather icon
	public Bitmap getCCIcon() throws Exception {
		String CCIcon = ICOSFCWrapper.getCurrent().getWeatherIconUrl().substring(Addres.length(),ICOSFCWrapper.getCurrent().getWeatherIconUrl().length());
		return getBitmapFromAsset("weathericon/"+CCIcon);
	}
	//Get the Current Date
	public String getCurrentDate() {
		
		Date now = new Date();
		String sfullDf =  DateFormat.getDateInstance(DateFormat.LONG).format(now);
		if(!locale.getLanguage().startsWith("en"))
		{
			// Turns "d month yyyy" into "d - Month yyyy" by capitalizing the character after the
			// day and one separator.
			int p = new SimpleDateFormat("d").format(now).length();
			return sfullDf.substring(0, p)+" - "+sfullDf.substring(p+1, p+2).toUpperCase()+sfullDf.substring(p+2, sfullDf.length());
			
		}else {
			return sfullDf;
		}
		
			
		
	}
	//Get the Current Time
	public String getCurrentTime() {
		
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("h.mm a");
		return df.format(c.getTime());
	}
	//Gets the capitalized short month name of the forecast date
	private String getCurrMonth(int index) {
		Calendar cal = Calendar.getInstance();
		String mDate = ICOSFCWrapper.getWeathers().get(index).getDate();
		int mYear = Integer.parseInt(mDate.substring(0, 4));
		int mMonth = Integer.parseInt(mDate.substring(5, 7));
		int mDay = Integer.parseInt(mDate.substring(8, 10));
		// Calendar months are zero-based, so the parsed month is reduced by one.
		cal.set(mYear, mMonth-1, mDay);
		DateFormat formatter = new SimpleDateFormat("MMM");
		String mCurrMonth = formatter.format(cal.getTime());
		
		// The month abbreviation from the default locale gets its first letter upper-cased.
		return mCurrMonth.substring(0, 1).toUpperCase()+mCurrMonth.substring(1, mCurrMonth.length());
		
		}
	//Get the Full name of the day
	public static String Full7DayName(int day) {	
		Calendar c = Calendar.getInstance();
		// Day offsets count from this fixed reference day (Calendar months are zero-based, so 7 is
		// August), not from today; the result depends only on the weekday cycle.
		c.set(2011, 7, 1, 00, 00, 00);
		Date now = new Date();
		// Today's day of the month, to compare with the first forecast day.
		int today = Integer.parseInt(new SimpleDateFormat("dd").format(now));
		int mDay = Integer.parseInt(ICOSFCWrapper.getWeathers().get(0).getDate().substring(8, 10));
		// The offset is shifted by one when the first forecast day-of-month is after or before
		// today's day, so index 0 keeps lining up with the first forecast entry.
		if(mDay>today) c.add(Calendar.DAY_OF_WEEK, day+1);
		if(mDay<today) c.add(Calendar.DAY_OF_WEEK, day-1);
		if(mDay==today) c.add(Calendar.DAY_OF_WEEK, day);
		
		// %tA uses the default locale; only the first letter is upper-cased.
		return  String.format("%tA", c).substring(0, 1).toUpperCase()+String.format("%tA", c).substring(1, String.format("%tA", c).length());
		}
	
	//Get the Short name of the day
	public static String Short7DayName(int day) {
		Calendar c = Calendar.getInstance();
		c.set(2011, 7, 1, 00, 00, 00);
		Date now = new Date();
		int today = Integer.parseInt(new SimpleDateFormat("dd").format(now));
		int mDay = Integer.parseInt(ICOSFCWrapper.getWeathers().get(0).getDate().substring(8, 10));
		if(mDay>today) c.add(Calendar.DAY_OF_WEEK, day+1);
		if(mDay<today) c.add(Calendar.DAY_OF_WEEK, day-1);
		if(mDay==today) c.add(Calendar.DAY_OF_WEEK, day);
		
		return  String.format("%ta", c).substring(0, 1).toUpperCase()+String.format("%ta", c).substring(1, String.format("%ta", c).length());
		}
	
	//Format string according to need
	public static String StringFormat(String format, Object object, Object object1) {
		// The two values are wrapped in an array so String.format takes them as its varargs
		// arguments.
		Object[] args = {object,object1};
		return String.format(format, args);
	}
   private  Bitmap getBitmapFromAsset(String strName) throws IOException
    {
    	AssetManager assetManager = ICOS_BA.context.getAssets();
    	// A missing asset makes open throw IOException.
    	InputStream istr = assetManager.open(strName);
    	Bitmap bitmap = BitmapFactory.decodeStream(istr);
    	istr.close();
    	
    	return bitmap;

    }
  
}
