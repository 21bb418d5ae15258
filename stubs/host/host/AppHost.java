// The host's part of the start (stubs/start): Robolectric stands in for the Android device. It starts
// the backend stand-in, launches the app from its launcher as a device would, follows it to the screen
// it reaches, prints that screen's class and writes a screenshot of it to target/screens/. The app's
// prefs are kept in target/host-data between starts, as a device keeps an app's data.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import mirelio.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	private static final File DATA = new File("target/host-data/config.properties");

	@Test
	public void start() throws Exception {
		Backend.start();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		restore(prefs);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Intent next = null;
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("the app opened no screen");
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(type, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("screen: " + type.getName());
		View root = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/screens/" + type.getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getPath());
		keep(prefs);
		Backend.stop();
	}

	private static void restore(SharedPreferences prefs) throws IOException {
		if (!DATA.exists()) {
			return;
		}
		Properties kept = new Properties();
		try (FileInputStream in = new FileInputStream(DATA)) {
			kept.load(in);
		}
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : kept.stringPropertyNames()) {
			String value = kept.getProperty(key);
			// Only booleans and strings come back with their type: an int, long, float or
			// string-set pref saved by keep is restored as a string, and a string pref holding
			// "true" or "false" is restored as a boolean, whereas a device keeps each pref's own
			// type.
			if (value.equals("true") || value.equals("false")) {
				editor.putBoolean(key, Boolean.parseBoolean(value));
			} else {
				editor.putString(key, value);
			}
		}
		editor.commit();
	}

	private static void keep(SharedPreferences prefs) throws IOException {
		Properties kept = new Properties();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			kept.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
		}
		DATA.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(DATA)) {
			kept.store(out, "the app's prefs, kept between starts");
		}
	}
}
