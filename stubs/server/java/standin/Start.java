// Stand-in for the Android host that starts the app: under Robolectric it brings up the stand-in
// backend, creates the launcher activity from the manifest and follows the activities the app
// itself starts, then prints the screen reached with its texts and writes a PNG screenshot of it.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Backend.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = build(launch);
		// Follows at most ten activity launches after the launcher and waits up to ten seconds for
		// each one, whereas a device's activity manager keeps starting activities with no count or
		// time limit; a longer chain stops here at the tenth activity it builds.
		for (int i = 0; i < 10; i++) {
			Intent next = null;
			for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
				shadowOf(android.os.Looper.getMainLooper()).idle();
				next = shadowOf(activity).getNextStartedActivity();
				if (next == null) {
					Thread.sleep(100);
				}
			}
			if (next == null) {
				break;
			}
			activity = build(next);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen reached: " + activity.getClass().getName());
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		System.out.println("Texts shown: " + texts);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = System.getProperty("standin.screenshot", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	private static Activity build(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		return controller.get();
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
