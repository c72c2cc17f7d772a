/*
 * Runs the info and upgrade screen: after the first layout it raises activity_create, which styles
 * the labels from the settings and picks one of three states: a free build offers a purchase, an
 * unrated paid build offers a rating, and a rated one just says thanks. Taps on the action label
 * and the back image are delayed by a Timer set to the settings click delay, and the timer tick
 * then does the work. A purchase runs through the static BillingManager3: the tick asks for owned
 * products, and the owned-products callback either writes the key file, consumes the product or
 * requests payment. Static flags such as _consumerequested and _skippausehandling are shared by
 * these callbacks, and every static sub reaches the views through mostCurrent. Lifecycle order is
 * onCreate, then WaitForLayout polling, then afterFirstLayout, which runs the process globals,
 * then _globals, then activity_create, then activity_resume.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class info extends Activity implements B4AActivity{
	/**
	 * Instance now in the foreground. onCreate and onResume set it and onPause clears it, and
	 * every static event sub reads its views through it.
	 */
	public static info mostCurrent;
	/**
	 * Process-wide BA, built only on the first onCreate of the process; loadHtSubs lets it raise
	 * the subs of this class by name.
	 */
	public static BA processBA;
	BALayout layout;
	/**
	 * Keeps WaitForLayout from finishing twice; every onCreate resets it so each new instance gets
	 * its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised, and is passed to it as the
	 * firsttime argument.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next non-first onCreate
     * finishes it so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, activity_create makes the consume button visible.
     */
    public static boolean _showconsume = false;
public static boolean _processflag = false;
    /**
     * Created in _process_globals and initialized only on the first create with the event prefix
     * "purchasemgr", so its callbacks arrive at the _purchasemgr_ subs below.
     */
    public static BillingManager3 _billingmanager = null;
    public static String _billingkeystring = "";
       /**
        * Set by the consume button so that the owned-products callback consumes the full product
        * instead of writing the key file; _globals resets it.
        */
       public static boolean _consumerequested = false;
    /**
     * While true, activity_pause does not call _markapplostfocus.
     */
    public static boolean _skippausehandling = false;
    public static boolean _upgraderequested = false;

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.AnalyticsTracker _analyticstracker = null;
/**
 * View, timer and helper wrappers that _globals replaces with fresh objects before each
 * activity_create.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbappversion = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonconsumepurchase = null;
public com.galletec.dayjournal.djsettings _settings = null;
public com.galletec.dayjournal.clscommon _commonhelper = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbheading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbmessage = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbaction = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgfacebook = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtwitter = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgemail = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmanual = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgbanner = null;
public anywheresoftware.b4a.objects.Timer _timeractionbutton = null;
public anywheresoftware.b4a.objects.Timer _timerimageback = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgback = null;
public anywheresoftware.b4a.object.RippleViewWrapper _rippleview = null;
public com.galletec.dayjournal.main _main = null;
public com.galletec.dayjournal.photoview _photoview = null;
public com.galletec.dayjournal.viewentry _viewentry = null;
public com.galletec.dayjournal.recordaudio _recordaudio = null;
public com.galletec.dayjournal.settings _settings2 = null;
public com.galletec.dayjournal.calendarview _calendarview = null;
public com.galletec.dayjournal.help _help = null;
public com.galletec.dayjournal.importxml _importxml = null;
public com.galletec.dayjournal.servicekeepalive _servicekeepalive = null;
public com.galletec.dayjournal.journalentry _journalentry = null;
public com.galletec.dayjournal.serviceremind _serviceremind = null;
public com.galletec.dayjournal.backup _backup = null;
public com.galletec.dayjournal.passwordlock _passwordlock = null;
public com.galletec.dayjournal.statistics _statistics = null;
public com.galletec.dayjournal.export _export = null;
public com.galletec.dayjournal.weatherinfo _weatherinfo = null;
public com.galletec.dayjournal.locationgooglemaps _locationgooglemaps = null;
public com.galletec.dayjournal.categories _categories = null;
public com.galletec.dayjournal.editmoods _editmoods = null;
public com.galletec.dayjournal.restore _restore = null;
public com.galletec.dayjournal.tags _tags = null;
public com.galletec.dayjournal.statemanager _statemanager = null;
public com.galletec.dayjournal.camera _camera = null;
public com.galletec.dayjournal.servicettly _servicettly = null;
public com.galletec.dayjournal.locationinfo _locationinfo = null;
public com.galletec.dayjournal.extedit _extedit = null;
public com.galletec.dayjournal.dateutils _dateutils = null;
public com.galletec.dayjournal.widget_actions_4x1 _widget_actions_4x1 = null;
public com.galletec.dayjournal.charts _charts = null;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Only the first creation builds the process BA and records the display density; a later
	// creation instead finishes a leftover paused instance, unless that instance is this one.
	if (isFirst) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.info");
		processBA.loadHtSubs(this.getClass());
		float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		BALayout.setDeviceScale(deviceScale);
	}
	else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
			BA.LogInfo("Killing previous instance (info).");
			p.finish();
		}
	}
	// The window feature must be requested before setContentView, or Android throws, so this comes
	// before the layout is set.
	getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
	mostCurrent = this;
	// Drops the old activity BA; afterFirstLayout installs a new one once the layout has a size.
	processBA.sharedProcessBA.activityBA = null;
	layout = new BALayout(this);
	setContentView(layout);
	afterFirstLayout = false;
	// The layout has no size yet, so WaitForLayout polls every 5 ms until it does.
	BA.handler.postDelayed(new WaitForLayout(), 5);
}

private static void initializeGlobals() {
	// Raises the "globals" event, which runs _globals to create fresh wrappers for this instance.
	processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

public static void initializeProcessGlobals() {
             try {
                // Calls main's initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked and stops afterFirstLayout.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
String _socialpos = "";
// The billing manager lives for the whole process, so it is set up only on the first create, not
// on recreations.
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
_billingmanager.Initialize(processBA,"purchasemgr",_billingkeystring);
_billingmanager.setDebugLogging(anywheresoftware.b4a.keywords.Common.True);
 };
// Loading the layout comes before the styling below, because the label and image wrappers are
// bound to views by this call.
mostCurrent._activity.LoadLayout("layoutInfo",mostCurrent.activityBA);
if (_showconsume==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._buttonconsumepurchase.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
// Settings must be initialized before their colours, typefaces and text sizes are read in the next
// lines.
mostCurrent._settings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
// 1 = portrait
mostCurrent._phone.SetScreenOrientation(processBA,1);
mostCurrent._lbheading.setTextColor(mostCurrent._settings._primarycolor);
mostCurrent._lbheading.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbheading.setTextSize((float) (mostCurrent._settings._headertextsize));
mostCurrent._lbaction.setColor(mostCurrent._settings._primarycolor);
mostCurrent._lbaction.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbaction.setTextSize((float) (mostCurrent._settings._buttontextsize));
mostCurrent._lbaction.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbmessage.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbmessage.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbmessage.setTextSize((float) (mostCurrent._settings._bodytextsize));
mostCurrent._lbappversion.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbappversion.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbappversion.setTextSize((float) (mostCurrent._settings._captiontextsize));
// Opens the journal database only when it is not already open.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._database.IsInitialized())) { 
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
// The four contact icons are rendered from SVG at 40 dip square; the back arrow below uses 30 dip.
mostCurrent._imgfacebook.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_facebook.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))).getObject()));
mostCurrent._imgtwitter.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_twitter.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))).getObject()));
mostCurrent._imgemail.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_email.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))).getObject()));
mostCurrent._imgmanual.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_manual.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))).getObject()));
mostCurrent._imgback.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_backarrow_white.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))).getObject()));
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
mostCurrent._lbappversion.setText((Object)("Version "));
// A failed password file match selects the free state with a PURCHASE tag; otherwise the Rated
// setting chooses between the RATE tag and a hidden action label.
if (mostCurrent._settings._passwordfilematches==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbheading.setText((Object)("Bring your journal to life"));
mostCurrent._lbappversion.setText((Object)(mostCurrent._lbappversion.getText()+_pm.GetVersionName("com.galletec.dayjournal")+" (Free)"));
mostCurrent._lbaction.setTag((Object)("PURCHASE"));
mostCurrent._lbaction.setText((Object)("UPGRADE NOW"));
mostCurrent._lbmessage.setText((Object)("Upgrade to PRO now and bring your journal to life with multiple photos and audio recordings plus many other features."));
 }else {
mostCurrent._lbappversion.setText((Object)(mostCurrent._lbappversion.getText()+_pm.GetVersionName("com.galletec.dayjournal")+""));
if (mostCurrent._settings._rated==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbaction.setTag((Object)("RATE"));
mostCurrent._lbheading.setText((Object)("Your opinion matters"));
mostCurrent._lbaction.setText((Object)("RATE DAY JOURNAL"));
mostCurrent._lbmessage.setText((Object)("Thank you for your support. If you think Day Journal is anything less than five stars, please contact us."));
 }else {
mostCurrent._lbheading.setText((Object)("Thank you"));
mostCurrent._lbaction.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbmessage.setText((Object)("Thank you for your support. If you need any help using Day Journal, please use the icons below to contact us."));
 };
 };
_setupbanner();
// the social icons sit midway between the action label and the version label
_socialpos = BA.NumberToString((mostCurrent._lbaction.getTop()+mostCurrent._lbaction.getHeight())+((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._lbaction.getTop()+mostCurrent._lbaction.getHeight()+mostCurrent._lbappversion.getHeight()))/(double)2));
mostCurrent._imgfacebook.setTop((int) (Double.parseDouble(_socialpos)));
mostCurrent._imgtwitter.setTop((int) (Double.parseDouble(_socialpos)));
mostCurrent._imgemail.setTop((int) (Double.parseDouble(_socialpos)));
mostCurrent._imgmanual.setTop((int) (Double.parseDouble(_socialpos)));
// Adds a menu item titled with the app name and an empty event name, so a tap raises the "_click"
// event.
mostCurrent._activity.AddMenuItem(mostCurrent._settings._appname,"");
// Gives the action label a white ripple touch effect.
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._lbaction.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,100,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stops the analytics session that activity_resume starts.
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
if (_skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
// Pause handling is skipped while the flag is set; otherwise the helper marks the moment the app
// lost focus.
mostCurrent._commonhelper._markapplostfocus();};
return "";
}
public static String  _activity_resume() throws Exception{
// Starts analytics, then runs the lock check; a false result would exit the application.
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
return "";
}
public static String  _buttonconsumepurchase_click() throws Exception{
// The flag must be set before the query, because the owned-products callback reads it to choose
// consuming over unlocking.
_consumerequested = anywheresoftware.b4a.keywords.Common.True;
_billingmanager.GetOwnedProducts(processBA);
return "";
}
public static String  _createkeyfile() throws Exception{
// Stores the encrypted password hash in a file in the internal directory; any failure is only
// written to the debug log and is not rethrown.
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
try { _raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"",anywheresoftware.b4a.keywords.Common.False);
_raf.WriteEncryptedObject((Object)(mostCurrent._commonhelper._getpasswordhash()),"KEY_FILE_PASSWORD",_raf.CurrentPosition);
_raf.Close();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); mostCurrent._commonhelper._writedebuglog("Info:CreateKeyFile:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
public static String  _imgback_click() throws Exception{
// The back action is deferred by the settings click delay; _timerimageback_tick then stops the
// timer and finishes.
mostCurrent._timerimageback.Initialize(processBA,"timerImageBack",mostCurrent._settings._clickdelay);
mostCurrent._timerimageback.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _imgemail_click() throws Exception{
anywheresoftware.b4a.phone.Phone.Email _emailintent = null;
_emailintent = new anywheresoftware.b4a.phone.Phone.Email();
_emailintent.To.Add((Object)(""));
// The body lists the version label text, the device maker and model, and the full screen size in
// pixels, taken from 100 percent of the X and Y extents.
_emailintent.Body = "Version: "+mostCurrent._lbappversion.getText()+"\n"+"Phone Manufacturer: "+anywheresoftware.b4a.phone.Phone.getManufacturer()+"\n"+"Phone Model: "+anywheresoftware.b4a.phone.Phone.getModel()+"\n"+"Screen Width: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA))+" pixels"+"\n"+"Screen Height: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))+" pixels"+"\n"+"\n";
_emailintent.Subject = "Day Journal Help";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_emailintent.GetIntent()));
return "";
}
public static String  _imgfacebook_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _phoneintentobj = null;
// Tries the app link first; if starting it throws, for example because no app handles the scheme,
// the catch logs the error and opens the page in a browser.
try { _intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1.Initialize("android.intent.action.VIEW","fb://page/000000000000000");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,_intent1.getObject());
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); _phoneintentobj = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
mostCurrent._commonhelper._writedebuglog("Info:butFacebook_Click:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser("https://social.example/app-page")));
 };
return "";
}
public static String  _imgmanual_click() throws Exception{
// The help page must be set before the Help activity starts, so it opens on its index.
mostCurrent._help._helppage = "index";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
return "";
}
public static String  _imgtwitter_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _phoneintentobj = null;
_phoneintentobj = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser("https://microblog.example/app-page")));
return "";
}
public static String  _lbaction_click() throws Exception{
// Same deferred-click pattern as the back image; the real action runs in _timeractionbutton_tick.
mostCurrent._timeractionbutton.Initialize(processBA,"timerActionButton",mostCurrent._settings._clickdelay);
mostCurrent._timeractionbutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs once per process: it resets the purchase flags and creates the billing manager whose key is
 * used in activity_create.
 */
public static String  _process_globals() throws Exception{
_showconsume = false;
_processflag = false;
_upgraderequested = false;
_billingmanager = new anywheresoftware.b4a.inappbilling3.BillingManager3();
_billingkeystring = BA.__b(new byte[]{}, 959322);
return "";
}
/**
 * Walks every owned product and acts on "day_journal_full" only when its state is 0. Without a
 * consume request, the key file is written, a toast is shown, the activity finishes and the
 * purchase counts as valid; with one, the product is consumed. Payment is requested only when no
 * valid purchase was found and no consume was requested. A failed query shows a message box.
 */
public static String  _purchasemgr_ownedproducts(boolean _success,anywheresoftware.b4a.objects.collections.Map _owned) throws Exception{
BA.IterableList group1;
int index1;
int groupLen1;
BillingManager3.Prchase _b = null;
boolean _validpurchase = false;
if (_success) { 
_validpurchase = anywheresoftware.b4a.keywords.Common.False;
group1 = _owned.Values();
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
// The loop keeps going after a match, so every matching entry in the map is handled.
_b = (BillingManager3.Prchase)(group1.Get(index1));
if (_b.getProductId().equals("day_journal_full")) { 
// purchase state 0 = purchased
if (_b.getPurchaseState()==0) { 
if (_consumerequested==anywheresoftware.b4a.keywords.Common.False) { 
_createkeyfile();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Product Key Retrieved",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
_validpurchase = anywheresoftware.b4a.keywords.Common.True;
 }else {
_billingmanager.ConsumeProduct(processBA,_b);
 };
 };
 };
index1++;
 }
;
if (_validpurchase==anywheresoftware.b4a.keywords.Common.False && _consumerequested==anywheresoftware.b4a.keywords.Common.False) { 
_billingmanager.RequestPayment(processBA,"day_journal_full","inapp","Day Journal License");
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox2("Problem connecting to Google Play","Purchase","","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 };
return "";
}
public static String  _purchasemgr_productconsumed(boolean _success,BillingManager3.Prchase _purchase) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
// Replaces the key file contents with a "CONSUMED" marker. A write failure is logged and the rest
// still runs, and none of it checks _success.
try { _raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"",anywheresoftware.b4a.keywords.Common.False);
_raf.WriteEncryptedObject((Object)("CONSUMED"),"KEY_FILE_PASSWORD",_raf.CurrentPosition);
_raf.Close();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10); mostCurrent._commonhelper._writedebuglog("Info:purchasemgr_ProductConsumed:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
// Resets Rated to 0 and reloads the settings, so the screen can offer a rating again after a
// purchase.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"Rated","0");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._settings._loadsettings();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("PURCHASE CONSUMED",anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _purchasemgr_purchasecompleted(boolean _success,BillingManager3.Prchase _purchase) throws Exception{
// Only a successful purchase in state 0 writes the key file and closes the screen; any other
// result leaves the screen as it is.
if (_success && _purchase.getPurchaseState()==0) { 
_createkeyfile();
anywheresoftware.b4a.keywords.Common.Msgbox2("Thank you for purchasing Day Journal","Purchase","","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _setupbanner() throws Exception{
float _scale = 0f;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgbanner = null;
float _width = 0f;
float _bannerwidth = 0f;
float _bannerheight = 0f;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _newbitmap = null;
// The banner source is 1200 by 796. Example: a 1080 px wide activity gives scale 0.9 and a height
// of 716.4. The width is the screen width plus 1 dip.
_scale = (float) (mostCurrent._activity.getWidth()/(double)1200);
_width = (float) (1200*_scale);
_bannerwidth = (float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_bannerheight = (float) (796*_scale);
_imgbanner = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bannerpurchase.jpg");
_newbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_newbitmap = mostCurrent._commonhelper._fitbitmaptosize(_imgbanner,(int) (_bannerwidth),(int) (_bannerheight));
// The view height is capped at 40 percent of the screen height; on a 1920 px screen the cap is
// 768, so 716 is kept.
if (_bannerheight<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),mostCurrent.activityBA)) { 
mostCurrent._imgbanner.setHeight((int) (_bannerheight));}
else {
mostCurrent._imgbanner.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),mostCurrent.activityBA));};
mostCurrent._imgbanner.setLeft((int) (0));
mostCurrent._imgbanner.setTop((int) (0));
mostCurrent._imgbanner.setBitmap((android.graphics.Bitmap)(_newbitmap.getObject()));
mostCurrent._imgbanner.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
return "";
}
/**
 * The timer is disabled first so each tap runs the action once. A data connection is required. The
 * RATE tag opens the store page and records Rated as 1; any other tag starts the owned-products
 * query, which ends in a payment request when nothing is owned.
 */
public static String  _timeractionbutton_tick() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
mostCurrent._timeractionbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._commonhelper._hasnetworkaddress()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._lbaction.getTag().equals((Object)("RATE"))) { 
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1.Initialize("android.intent.action.VIEW","market://details?id=com.galletec.dayjournal");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,_intent1.getObject());
// Rated is saved as soon as the store page is opened, whatever the user does there, so the next
// create shows the thank-you state.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"Rated","1");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Thank you",anywheresoftware.b4a.keywords.Common.True);
 }else {
_billingmanager.GetOwnedProducts(processBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox2("Data connection required.","Purchase","","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 };
return "";
}
public static String  _timerimageback_tick() throws Exception{
mostCurrent._timerimageback.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
}
/**
 * With a stored password, AppLostFocus holds the time in ms at which the app lost focus; 0 means
 * it was never recorded. Example: lost at T with a 30 second timeout, the lock screen starts once
 * now is at least T + 30000. With no stored password, the flag in settings is cleared instead.
 */
public static boolean  _checkpasswordlock() throws Exception{
IME _ime = null;
long _applostfocus = 0;
if ((mostCurrent._settings._storedpassword).equals("") == false) { 
_applostfocus = (long)(Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0L) { 
// lock again once the timeout (seconds) has passed since the app lost focus
if (_applostfocus+(mostCurrent._settings._timeoutseconds*1000L)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._settings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
// The keyboard is hidden on every resume, whichever branch ran above.
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("");
_ime.HideKeyboard(mostCurrent.activityBA);
// Every path reaches this return, so the result is always true.
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _globals() throws Exception{
// Creates fresh wrapper objects and resets _consumerequested and _skippausehandling; it is raised
// as "globals" before each activity_create.
mostCurrent._analyticstracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._lbappversion = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttonconsumepurchase = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._settings = new com.galletec.dayjournal.djsettings();
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
_consumerequested = false;
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_skippausehandling = false;
mostCurrent._lbheading = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbaction = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgfacebook = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgtwitter = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgemail = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgmanual = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgbanner = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._timeractionbutton = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timerimageback = new anywheresoftware.b4a.objects.Timer();
mostCurrent._imgback = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._rippleview = new anywheresoftware.b4a.object.RippleViewWrapper();
return "";
}
    
    /**
     * Posted from onResume so that activity_resume runs after the Android callback returns. It is
     * dropped if another instance has become current or this one is gone.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
             if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (info) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }

/**
 * Whether the key subs exist is looked up on the first key event and cached; null means not yet
 * checked.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			hk.kc = keyCode;
			BA.handler.post(hk);
			return true;
		}
		else {
			boolean res = new HandleKeyDelayed().runDirectly(keyCode);
			if (res)
				return true;
		}
	}
	return super.onKeyDown(keyCode, event);
}
private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	/**
	 * A null or true result from activity_keypress consumes the key; a false result for back
	 * finishes the activity and still consumes it.
	 */
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true) {
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
}
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
			return true;
	}
	return super.onKeyUp(keyCode, event);
}
@Override
public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stores the new intent so that later getIntent calls return it instead of the one that
    // started the activity.
    this.setIntent(intent);
}
@Override 
public void onPause() {
	super.onPause();
	// If the first layout never ran there is no wrapper and no pause event to raise.
	if (_activity == null)
        return;
	anywheresoftware.b4a.Msgbox.dismiss(true);
    BA.LogInfo("** Activity (info) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    // isFinishing is passed as UserClosed to activity_pause, and mostCurrent is cleared after the
    // event so the sub can still reach the views.
    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    processBA.setActivityPaused(true);
    mostCurrent = null;
    // Only an instance that is not finishing is remembered, so the next onCreate can finish it.
    if (!activityBA.activity.isFinishing()) {
    	previousOne = new WeakReference<Activity>(this);
    }
    anywheresoftware.b4a.Msgbox.isDismissing = false;

}
@Override
public void onDestroy() {
    super.onDestroy();
	// Drops the reference so that a destroyed instance is not finished again by the next onCreate.
	previousOne = null;
}
@Override 
public void onResume() {
	super.onResume();
    mostCurrent = this; 
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // Before the first layout there is no BA to raise events on; afterFirstLayout raises the first
    // resume itself.
    if (activityBA != null) { //null until the first layout has run
    	ResumeMessage rm = new ResumeMessage(mostCurrent);
    	BA.handler.post(rm);
    }
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Forwards activity results to the process BA, which routes them to whatever started the
	// request.
	processBA.onActivityResult(requestCode, resultCode, data);
}
/**
 * Stops when the layout is already done or no instance is current. Otherwise it reposts itself
 * every 5 ms until the width is non-zero, then fixes the layout params to the measured size.
 */
private static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Only the current instance continues. In order, it builds the activity BA and wrapper, handles
 * shell mode, runs the process globals and _globals, raises activity_create with isFirst and
 * clears isFirst, then raises resume and refreshes the options menu.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.info");
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // Resets the view id counter before any layout is loaded for this instance.
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.info", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (info) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// activity_create may have finished this instance or let another become current; resume is
	// raised only when this one is still current.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (info) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // invalidateOptionsMenu is called by reflection and only on API 11 and above, so the menu item
    // added in activity_create gets shown.
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
			Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
/**
 * Collects the menu items added during activity_create; onCreateOptionsMenu reads this list.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
	if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	return true;
}   
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus change is forwarded only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Raises the item's event name with "_click" appended, with the item title as the sender, and
 * always reports the click as handled.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
/**
 * Gives other modules the class of this activity.
 */
public static Class<?> getObject() {
	return info.class;
}
}
