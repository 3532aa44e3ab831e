/*
 * Logs in with the user and password system properties and lays MainActivity's window out at an
 * exact 480 by 800 pixels. It then prints every shown, non-empty text in view-tree order and saves
 * the drawn window as target/start.png. NATIVE graphics mode makes Bitmap and Canvas render real
 * pixels, so the saved image shows the screen as laid out.
 */
package com.lorvidor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric against the in-process stand-in server, logs in with -Duser and
 * -Dpassword (default: the stand-in's demo user), prints MainActivity's visible texts and writes
 * target/start.png. Run: mvn test -Dtest=Start -Duser=demo -Dpassword=123456
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity main = Driver.login(System.getProperty("user", "demo"), System.getProperty("password", "123456"));
		View root = main.getWindow().getDecorView();
		// Exact measure specs followed by layout fix the window at the bitmap's size before
		// printTexts and draw run, so views have real bounds and the image is filled edge to edge.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs returns false when target already exists, and that result is ignored. The stream
		// below fails only if the folder is still missing.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/start.png");
	}

	private static void printTexts(View view) {
		// isShown is false when this view or any ancestor is not visible, so a hidden branch is
		// skipped as a whole.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
