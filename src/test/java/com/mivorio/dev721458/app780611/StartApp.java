/*
 * Takes the launcher activity from the package manager's launch intent, so the manifest decides
 * what starts. It brings that activity to a resumed, visible state through Robolectric's
 * controller, and native graphics mode makes the drawn bitmap hold real pixels. ViewerTest reuses
 * settle.
 */
package com.mivorio.dev721458.app780611;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: boots the manifest's application and launcher activity under Robolectric on a phone
 * screen, lets it settle and writes a screenshot. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// A manifest without a launcher activity gives a null launch intent, and this line then
		// fails with a NullPointerException.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		settle();

		View root = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view was never laid out, because its width or height is
		// then 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	/** Runs the main looper until the background loads have posted their results. */
	static void settle() throws InterruptedException {
		// idle runs only what is already queued, so twenty rounds with 25 ms sleeps give
		// background threads about 500 ms to post their results.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}
}
