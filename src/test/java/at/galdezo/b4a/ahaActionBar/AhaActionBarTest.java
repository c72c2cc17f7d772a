/*
 * Drives an ahaactionbar inside a Robolectric activity built like a B4A module, and checks its
 * title, action buttons, navigation drawer and dark theme. BarActivity builds a process BA in
 * onCreate and posts a check that waits until the layout has a width. It then builds the activity
 * BA and raises activity_create, which creates the bar and stores it on the static mostCurrent.
 * Each test builds the activity, idles the main looper so that the deferred create runs, and reads
 * the bar from mostCurrent. Those statics outlive a test, so newProcess clears them first.
 */
package at.galdezo.b4a.ahaActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** Runs the README's ahaActionBar example in a small activity module and checks what it shows and raises. */
@RunWith(RobolectricTestRunner.class)
public class AhaActionBarTest {
	/** An activity in the shape of a B4A module: a process BA with its subs, Activity_Create after the first layout. */
	public static class BarActivity extends Activity {
		/**
		 * Static so the raised subs and the tests can reach it; it is set anew in each onCreate
		 * and cleared by newProcess.
		 */
		public static BA processBA;
		/**
		 * The latest created instance; the static subs reach the bar and the activity BA only
		 * through this field.
		 */
		public static BarActivity mostCurrent;
		public BA activityBA;
		public ActivityWrapper _activity;
		/**
		 * Root view of the activity; its width tells the posted Runnable whether the first layout
		 * pass has run.
		 */
		BALayout layout;

		public ahaactionbar _bar = null;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The package name given here is what the first test later reads back from
			// BA.packageName.
			processBA = new BA(getApplicationContext(), null, null, "com.galletec.dayjournal", BarActivity.class.getName());
			// Done before anything is raised, so that raiseEvent2 below can reach _activity_create
			// by name.
			processBA.loadHtSubs(BarActivity.class);
			mostCurrent = this;
			layout = new BALayout(this);
			setContentView(layout);
			// Activity_Create must run after the first layout, so this Runnable re-posts itself
			// every 5 ms while the width is still 0; the tests idle the looper for 100 ms so that
			// it gets to run.
			BA.handler.post(new Runnable() {
				public void run() {
					if (layout.getWidth() == 0) {
						BA.handler.postDelayed(this, 5);
						return;
					}
					activityBA = new BA(BarActivity.this, layout, processBA, "com.galletec.dayjournal", BarActivity.class.getName());
					processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
					_activity = new ActivityWrapper(activityBA, "activity");
					// Raised only now, so that _activity_create finds mostCurrent.activityBA and
					// _activity already set.
					processBA.raiseEvent2(null, true, "activity_create", false, true);
				}
			});
		}

		/**
		 * Passed to the bar's _initialize as the module whose subs receive its events.
		 */
		public static Class<?> getObject() {
			return BarActivity.class;
		}

		// ---- the README's example ----

		public static String _activity_create(boolean _firsttime) throws Exception {
			// Kept on mostCurrent so the tests can reach the bar after the looper has run.
			mostCurrent._bar = new ahaactionbar();
			// on the activity itself (no parent panel); this module gets the events Bar_...
			mostCurrent._bar._initialize(mostCurrent.activityBA, mostCurrent._activity, new PanelWrapper(), getObject(), "Bar");
			mostCurrent._bar._settitle("Day Journal");
			// The tag SAVE comes back as the argument of _bar_click when this button is clicked.
			mostCurrent._bar._addactionbutton("Save", mostCurrent.getResources().getDrawable(android.R.drawable.ic_menu_save, null), "SAVE");
			return "";
		}

		// a click on an action button (or an overflow or drawer item), with its tag
		public static String _bar_click(Object _tag) throws Exception {
			// The tests read this toast to see that the bar raised the click with the button's
			// tag.
			Common.ToastMessageShow("Clicked " + _tag, false);
			return "";
		}
	}

	@Before
	public void newProcess() {
		// Robolectric reuses the class loader, so without this the static BA state and the
		// activity statics would carry over from the previous test.
		BA.applicationContext = null;
		BarActivity.processBA = null;
		BarActivity.mostCurrent = null;
	}

	@Test
	public void readmeExampleShowsTheTitleAndRaisesTheCallersClick() throws Exception {
		// setup runs onCreate, which only posts the deferred create; the bar exists only after the
		// looper has been idled.
		Robolectric.buildActivity(BarActivity.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ahaactionbar bar = BarActivity.mostCurrent._bar;
		assertNotNull("Activity_Create ran", bar);
		assertEquals("com.galletec.dayjournal", BA.packageName);

		TextView title = bar._titlelabel.getObject();
		assertEquals("Day Journal", title.getText().toString());
		// Checks that the title is visible and laid out with a width, not only that its text was
		// set.
		assertTrue(title.isShown());
		assertTrue(title.getWidth() > 0);
		assertEquals("Day Journal", bar._gettitle());
		// every drawable the bar loads by name was found (a missing one shows a toast)
		assertEquals(0, ShadowToast.shownToastCount());

		assertEquals(1, bar._actionbuttons.getSize());
		View save = (View) bar._actionbuttons.Get(0);
		assertTrue(save.isShown());
		assertEquals("SAVE", save.getTag());
		// performClick returns true only when a click listener ran; the toast from _bar_click is
		// checked after the looper turns.
		assertTrue(save.performClick());
		ShadowLooper.idleMainLooper();
		assertEquals("Clicked SAVE", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Shared start for the drawer tests: the same setup as the README test, then the navigation
	 * drawer is turned on.
	 */
	private static ahaactionbar barWithDrawer() throws Exception {
		Robolectric.buildActivity(BarActivity.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ahaactionbar bar = BarActivity.mostCurrent._bar;
		bar._enablenavigationdrawer();
		return bar;
	}

	@Test
	public void drawerButtonOpensAndClosesAndATapWhileOpeningCloses() throws Exception {
		final ahaactionbar bar = barWithDrawer();
		View button = bar._drawerbuttonpanel.getObject();
		// the host turned the gesture strip off: the drawer button still opens and closes
		bar._setgesturelistening(false);
		// Opening is animated; 400 ms of looper time lets the animation finish with the sidebar's
		// left edge at 0.
		button.performClick();
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals(0, bar._sidebar.getLeft());
		// the module has no NavigationDrawer_Open/_Closed subs; a close that takes no time still closes
		bar._setclosedrawerduration(0);
		button.performClick();
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		// With a duration of 0 the drawer still ends fully off screen, its left edge at minus its
		// own width.
		assertFalse(bar._isdraweropen());
		assertEquals(-bar._sidebar.getWidth(), bar._sidebar.getLeft());
		// open again and tap the shadow once the drawer is halfway out
		bar._setclosedrawerduration(100);
		// Polls on each looper turn until the sidebar's left edge has passed minus half its width
		// (for a 300 px sidebar, until left is at least -150), then taps the shadow mid-animation.
		BA.handler.post(new Runnable() {
			public void run() {
				if (bar._sidebar.getLeft() < -bar._sidebar.getWidth() / 2)
					BA.handler.post(this);
				else
					bar._shadow.getObject().performClick();
			}
		});
		// No idle of the looper follows, so by the time performClick returns, the posted tap must
		// have run and the close must have finished.
		button.performClick();
		assertFalse(bar._isdraweropen());
		assertEquals(-bar._sidebar.getWidth(), bar._sidebar.getLeft());
	}

	@Test
	public void aTapOnTheGestureStripKeepsTheActionButtons() throws Exception {
		ahaactionbar bar = barWithDrawer();
		// A down and an up at the same point (5, 50) with no move in between is a tap, not a
		// swipe.
		View strip = bar._gesturepanel.getObject();
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 50, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 50, 0));
		// After the tap on the strip, the first action button must still be shown.
		assertTrue(((View) bar._actionbuttons.Get(0)).isShown());
	}

	@Test
	public void drawableButtonsOverflowAndPlainDrawerItemsTakeTheDarkTheme() throws Exception {
		ahaactionbar bar = barWithDrawer();
		Drawable icon = BarActivity.mostCurrent.getResources().getDrawable(android.R.drawable.ic_menu_save, null);
		// Four more buttons on top of Save are enough for the bar to set up its overflow panel,
		// which is checked next.
		for (int i = 0; i < 4; i++)
			bar._addactionbutton("More " + i, icon, "M" + i);
		assertTrue(bar._overflowpanel.IsInitialized());
		// Drawer icons off and the dark theme are both set before the item is added, so the row
		// built for it takes both.
		bar._setdrawericons(false);
		bar._setdarktheme(true);
		bar._addmenuitem("Home", new CanvasWrapper.BitmapWrapper(), "HOME");
		// Builds the row through the list's adapter directly, without laying out the list.
		ViewGroup row = (ViewGroup) bar._lsvnavigationdrawer.getObject().getAdapter().getView(0, null,
				bar._lsvnavigationdrawer.getObject());
		// The row's first child is its label, which must be white under the dark theme.
		assertEquals(Colors.White, ((TextView) row.getChildAt(0)).getCurrentTextColor());
	}
}
