/*
 * Test helpers over Robolectric's application and main looper. open sets up an activity from an
 * intent's class, started reads the next intent the application recorded, and next combines the
 * two to follow navigation. tap, touch, tapRow and receiveSms run the main looper afterwards, so
 * posted work has finished before a test checks the result.
 */
package com.demo.ChuangGo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** What the tests do as Android and as the user: open screens, tap, and send and read SMS. */
final class Screens {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must name an explicit class.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> type) throws Exception {
		return open(new Intent(app(), type));
	}

	/** The screen that was started last, waiting up to millis for a background thread to start it. */
	static Intent started(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent intent;
		// Polls every 50 ms; with millis 0 it checks once and fails at once if nothing was
		// started. Each read consumes the recorded intent, so the same start cannot be read twice.
		while ((intent = shadowOf(app()).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Opens the screen that was started last, as Android would. */
	static <T extends Activity> T next() throws Exception {
		return open(started(0));
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void touch(View view, int action) {
		// A single-pointer event at (1, 1) with down and event times of 0; only the action decides
		// what the view sees.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, with no key events and no change of focus.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Taps row position of ShowEdit's account list. */
	static void tapRow(ShowEdit list, int position) {
		ListView view = list.findViewById(R.id.menuselect);
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		idle();
	}

	/** Adds an account and opens its settings screen the way the user does: a tap on its row. */
	static SheZhi settings(String name, String number) throws Exception {
		new DBhelp(app()).insert(name, number);
		ShowEdit list = open(ShowEdit.class);
		// Assumes the new account is the last row, which holds when it was inserted last.
		tapRow(list, list.mylist.size() - 1);
		return next();
	}

	static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** An SMS-DELIVER PDU from the number from, with a UCS-2 body. */
	static void receiveSms(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0);
		pdu.write(4);
		pdu.write(from.length());
		pdu.write(0x81);
		// An odd digit count is padded with F, and the digits are then packed two per byte with
		// the second digit in the high nibble: "5551" gives 0x55 then 0x15, and "123" becomes
		// "123F", giving 0x21 then 0xF3.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		pdu.write(0);
		pdu.write(8);
		for (int i = 0; i < 7; i++) {
			pdu.write(0x11);
		}
		// The length byte is the UTF-16 byte count, so "Hi" writes 4 followed by four bytes.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		// The PDU travels in the "pdus" extra of the received-SMS broadcast, and the looper is run
		// so that receivers handle it before the test goes on.
		app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }));
		idle();
	}

	/** The text of the reply dialog (dialog_1) that is showing. */
	static String replyDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// Reads the diaview text of the latest dialog; the assertion above fails the test when no
		// dialog was shown.
		return ((TextView) dialog.findViewById(R.id.diaview)).getText().toString();
	}
}
