/*
 * Base for Robolectric screen tests. It starts StandInServer before each test class, resets the
 * app's Token and device settings before each test, and stops image loads after each test. Tests
 * drive the app through the helpers: openLogin and login build the launch and login screens, and
 * open and waitForStarted pick up activities from the shadow application's queue of started
 * activities. waitFor pumps the main looper until an asynchronous server reply has changed what
 * the screen shows. The picture helpers write real image files, so camera, crop and gallery flows
 * read actual bitmaps.
 */
package com.fennorix.psdhmapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.busFront.LaunchActivity;
import com.fennorix.psdhmapp.busFront.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.StandInServer;

/** Starts the stand-in server and gives the tests a fresh app whose screens run against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startServer() {
		// Runs before any test of a subclass, so the app's HTTP calls have a server to reach.
		StandInServer.start();
	}

	/** Token keeps the first context it sees: each test's app gets its own. The device has an id; the app looks for the server where it listens. */
	@Before
	public void freshToken() throws Exception {
		// Token's private static context is set to null by reflection; passing null as the target
		// works because the field is static and needs no instance.
		Field context = Token.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(null, null);
		// Logging out as well ensures no login from an earlier test is still in force.
		Token.logout(RuntimeEnvironment.getApplication());
		// A fixed ANDROID_ID gives the device the same identity in every test.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		if (!"127.0.0.1".equals(StandInServer.HOST)) {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
					.applicationInfo.metaData.putString("serverHost", StandInServer.HOST);
		}
	}

	/** The app's image loader is set up once per JVM: loads still queued must not run into the next test. */
	@After
	public void stopImageLoads() {
		ImageLoader.getInstance().stop();
	}

	/** Runs the main looper (and its clock) while the app's HTTP calls come back, until the condition holds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is wall-clock time, not looper time. Each pass advances the looper's clock
		// by 100 ms and then sleeps 20 ms, until 15 s of real time have passed.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// idleFor runs every main-looper task due within the next 100 ms of simulated time,
			// which delivers posted callbacks and moves countdown timers forward.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The condition is checked only after idling, so even a condition that already holds
			// costs one idle step.
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The short real sleep lets work on other threads progress before the next idle
				// step.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// fail throws an AssertionError naming what was awaited.
		fail("timed out waiting for " + what);
	}

	/** Waits for the app to start an activity of the given class and returns its intent. */
	protected static Intent waitForStarted(Class<? extends Activity> target) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// A one-element array lets the lambda hand the matching intent back out.
		Intent[] found = new Intent[1];
		waitFor(target.getSimpleName(), () -> {
			Intent next;
			// Drains the started-activity queue: intents for other classes are consumed and
			// dropped, so a later wait for one of them would no longer find it.
			while ((next = app.getNextStartedActivity()) != null) {
				// Intents without a component, such as implicit pick or camera intents, never
				// match.
				if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The intent of the first service of that class the app started. */
	protected static Intent startedService(Class<? extends Service> type) {
		Intent service;
		// Like waitForStarted, this consumes non-matching services. It does not wait, so the
		// service must already have been started when this is called.
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (service != null && !type.getName().equals(service.getComponent().getClassName()));
		assertNotNull(type.getSimpleName() + " started", service);
		return service;
	}

	/** Puts n 40x30 JPEG pictures in the camera folder of the device's image store; returns their uris. */
	protected static Uri[] givePictures(int n) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri[] uris = new Uri[n];
		for (int i = 0; i < n; i++) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + i + ".jpg");
			v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
			// Each insert creates a media-store row first; the image file behind that row is
			// written afterwards.
			uris[i] = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
			Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			// The red channel grows by 20 per picture, so the pictures differ: picture 2 is
			// rgb(40, 120, 200).
			b.eraseColor(Color.rgb(20 * i, 120, 200));
			File file;
			// The DATA column of the new row gives the file path the store chose; the JPEG is
			// written there so that a reader of the uri finds real bytes.
			try (Cursor row = resolver.query(uris[i], null, null, null, null)) {
				row.moveToFirst();
				file = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
			}
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				b.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		return uris;
	}

	/** Writes a black PNG of that size to the file. */
	protected static File picture(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		// A new TYPE_INT_RGB BufferedImage is all zeros, which makes it black; ImageIO writes it
		// as PNG.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Taps the button; the camera or crop it starts writes a black picture of that size where it was told, and answers OK. */
	protected static void tapForPicture(Activity screen, int button, int width, int height) throws IOException {
		click(screen, button);
		// Takes the next activity started for result. That intent must carry an EXTRA_OUTPUT uri,
		// and the picture is written to the uri's path.
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		picture(new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), width, height);
		// RESULT_OK comes back with no data intent, so the screen has only the output file it
		// chose to go on.
		shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
	}

	/** Starts the app as a user does: the launch screen asks the server for its services, then opens the login. */
	protected static LoginActivity openLogin() {
		// start builds the launch screen without waiting; open then waits for the login intent
		// that the launch screen fires.
		start(LaunchActivity.class);
		return open(LoginActivity.class);
	}

	/** Types the name and password into the login screen and presses the login button. */
	protected static LoginActivity login(String userName, String password) {
		// Nothing waits after the click, so callers wait for the login outcome themselves.
		LoginActivity login = openLogin();
		type(login, R.id.user_name_login, userName);
		type(login, R.id.password_login, password);
		click(login, R.id.btn_login);
		return login;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// setup runs the activity through create, start, resume and visible, so its views and any
		// loading done in onResume are in place.
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Builds the screen of that class the app starts. */
	protected static <T extends Activity> T open(Class<T> type) {
		// Building the activity with the intent the app started passes that intent's extras to the
		// new screen.
		return Robolectric.buildActivity(type, waitForStarted(type)).setup().get();
	}

	/** Clicks the view and builds the screen it starts. */
	protected static <T extends Activity> T open(Activity from, int id, Class<T> target) {
		click(from, id);
		return open(target);
	}

	/** The text the TextView shows. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		EditText edit = activity.findViewById(id);
		// assertNotNull turns a wrong view id into a clear test failure instead of a
		// NullPointerException.
		assertNotNull(edit);
		edit.setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}
}
