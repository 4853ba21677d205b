/*
 * Runs the app's start the way a launcher does: it gets the launch intent from the package manager
 * and opens it. It then waits up to 10000 ms for the next activity that screen starts, opens that
 * one too, and prints the visible text of its view tree. print walks the tree depth-first,
 * printing each shown TextView, buttons and edit fields included, and recursing into ViewGroups.
 */
package com.demo.ChuangGo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as a phone's launcher does it: `mvn -q test -Dtest=Start` (left out of `mvn test`).
 * Opens the MAIN/LAUNCHER activity, lets the splash pass and prints the screen then in front.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
		Screens.open(launch);
		Activity front = Screens.open(Screens.started(10000));
		System.out.println("Screen in front: " + front.getClass().getSimpleName());
		print(front.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
