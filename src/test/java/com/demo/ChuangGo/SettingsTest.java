/*
 * Drives the SheZhi settings screen and the screens it opens under Robolectric, checking three
 * outputs: the last SMS handed to the shadowed SmsManager, the rows DBhelp holds for the account,
 * and any dialogs or toasts shown. Each test opens the account's settings through the Screens
 * helpers, taps or drags a control, then checks what was sent and stored. Replies are fed back
 * with receiveSms and checked as a dialog. Some screens split their message over several SMS; for
 * these the test posts the handler message it names to move to the next part, so storage can be
 * checked before and after the last one.
 */
package com.demo.ChuangGo;

import static com.demo.ChuangGo.Screens.app;
import static com.demo.ChuangGo.Screens.idle;
import static com.demo.ChuangGo.Screens.lastSms;
import static com.demo.ChuangGo.Screens.next;
import static com.demo.ChuangGo.Screens.receiveSms;
import static com.demo.ChuangGo.Screens.replyDialog;
import static com.demo.ChuangGo.Screens.settings;
import static com.demo.ChuangGo.Screens.started;
import static com.demo.ChuangGo.Screens.tap;
import static com.demo.ChuangGo.Screens.text;
import static com.demo.ChuangGo.Screens.touch;
import static com.demo.ChuangGo.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** An account's settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static final String NAME = "Mum's house";
	/**
	 * Rows are read back under the name with its single quote doubled, as in an SQL string
	 * literal; the assertions show this is the key the screens write under.
	 */
	private static final String ESCAPED = "Mum''s house";
	private static final String NUMBER = "5551234";
	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh helper, built on the
	 * same application context the screens use.
	 */
	private final DBhelp db = new DBhelp(app());

	@Before
	public void noSmsSentYet() {
		// Clears the last SMS the shadow recorded, so a test that has sent nothing sees lastSms()
		// as null, as the monitor test checks after its press.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	@Test
	public void settingsStoreTheSystemLanguageOnceAndFillEmptyZoneNames() throws Exception {
		// The system locale sets the language code only when the account is first opened: GERMANY
		// gives 49 and English zone defaults.
		Locale.setDefault(Locale.GERMANY);
		settings(NAME, NUMBER);
		assertEquals("49", db.YuYan(ESCAPED));
		assertEquals("Zone 1 Alarm", db.ZONE1(ESCAPED));
		assertEquals("Zone 4 Alarm", db.ZONE4(ESCAPED));

		// Sets a different code and empties zone 2, then reopens the account by way of another
		// account and the list's first row.
		db.YuYan("86", ESCAPED);
		db.updatezone2("", ESCAPED);
		settings("Shop", "5552");
		Screens.tapRow(Screens.open(ShowEdit.class), 0);
		next();
		// The stored 86 survives although the locale is still GERMANY. Only the emptied zone is
		// refilled, in the language of the stored code rather than the system one.
		assertEquals("86", db.YuYan(ESCAPED));
		assertEquals("Zone 1 Alarm", db.ZONE1(ESCAPED));
		assertEquals("防区2报警", db.ZONE2(ESCAPED));
	}

	@Test
	public void armAndDisarmSendTheirCodeStoreTheStateAndShowTheReply() throws Exception {
		SheZhi screen = settings(NAME, NUMBER);
		tap(screen, R.id.arm);
		assertEquals(NUMBER, lastSms().getDestinationAddress());
		assertEquals("1", lastSms().getText());
		assertEquals("1", db.ARM(ESCAPED));
		// A sender with a prefix before the account number still counts as the account's reply:
		// the dialog shows it and the wait dialog closes.
		receiveSms("86" + NUMBER, "System armed");
		assertEquals("System armed", replyDialog());
		assertFalse(screen.myprogress.isShowing());

		tap(screen, R.id.disarm);
		assertEquals("0", lastSms().getText());
		assertEquals("0", db.ARM(ESCAPED));
		// A message from another number is ignored, so the wait dialog stays open.
		receiveSms("5550000", "other");
		assertTrue(screen.myprogress.isShowing());
		screen.myprogress.dismiss();
		SheZhi again = settings("Shop", "5552");
		again.finish();
		Screens.tapRow(Screens.open(ShowEdit.class), 0);
		again = next();
		// On reopening, the screen shows the stored "0" by giving the disarm button its
		// btn_chefang_h background.
		assertEquals(R.drawable.btn_chefang_h,
				shadowOf(again.findViewById(R.id.disarm).getBackground()).getCreatedFromResId());

		// A second screen on the same intent starts waiting after arm; destroying it must close
		// its wait dialog.
		ActivityController<SheZhi> waiting = Robolectric.buildActivity(SheZhi.class, again.getIntent()).setup();
		tap(waiting.get(), R.id.arm);
		waiting.pause().stop().destroy();
		assertFalse(waiting.get().myprogress.isShowing());
	}

	@Test
	public void releasingMonitorSendsTwoAndShowsTheWaitDialog() throws Exception {
		SheZhi screen = settings(NAME, NUMBER);
		View monitor = screen.findViewById(R.id.monitor);
		// Monitor acts on release, not on press.
		touch(monitor, MotionEvent.ACTION_DOWN);
		assertNull(lastSms());
		touch(monitor, MotionEvent.ACTION_UP);
		assertEquals("2", lastSms().getText());
		assertTrue(screen.myprogress.isShowing());
		screen.myprogress.dismiss();
	}

	@Test
	public void languageTicksTheChoiceAndDoneStoresAndSendsIt() throws Exception {
		tap(settings(NAME, NUMBER), R.id.linearXiugai);
		Lauguage language = next();
		// The tick for the stored code is shown only after the main looper runs.
		idle();
		assertEquals(View.VISIBLE, language.findViewById(R.id.eng).getVisibility());
		touch(language.findViewById(R.id.lauguageFayu), MotionEvent.ACTION_DOWN);
		touch(language.findViewById(R.id.lauguageFayu), MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, language.findViewById(R.id.fre).getVisibility());
		assertEquals(View.INVISIBLE, language.findViewById(R.id.eng).getVisibility());

		// Done stores 33, empties zone 1 and sends the code padded to four digits. An empty zone
		// is the kind the settings screen refills, as the first test shows.
		tap(language, R.id.done);
		assertEquals("33", db.YuYan(ESCAPED));
		assertEquals("", db.ZONE1(ESCAPED));
		assertEquals("0033", lastSms().getText());
		receiveSms(NUMBER, "Langue: francais");
		assertEquals("Langue: francais", replyDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming the reply dialog starts SheZhi again within 3000 ms.
		assertEquals(SheZhi.class.getName(), started(3000).getComponent().getClassName());
	}

	@Test
	public void languageDoneWithoutATapKeepsTheCodeAndZones() throws Exception {
		tap(settings(NAME, NUMBER), R.id.linearXiugai);
		Lauguage language = next();
		tap(language, R.id.done);
		// With no tap, the stored code 1 is sent again as 0001 and the zone names stay as they
		// were. No reply comes, so the test closes the wait dialog itself.
		assertEquals("1", db.YuYan(ESCAPED));
		assertEquals("Zone 1 alarm", db.ZONE1(ESCAPED));
		assertEquals("0001", lastSms().getText());
		language.myprogress.dismiss();
	}

	@Test
	public void phoneNumbersAreShownStoredAndSent() throws Exception {
		SheZhi screen = settings(NAME, NUMBER);
		db.update2("222", ESCAPED);
		tap(screen, R.id.linearCunchu);
		SaveNunber numbers = next();
		assertEquals("222", text(numbers, R.id.phone2));
		type(numbers, R.id.phone1, "111");
		tap(numbers, R.id.done);
		assertEquals("111", db.find1(ESCAPED));
		assertEquals("", db.find5(ESCAPED));
		assertEquals(NUMBER, lastSms().getDestinationAddress());
		// Each of the five slots is sent as its number, a dot and the stored value; an empty slot
		// has nothing after the dot. The typed 111 replaces slot 1, slot 2 keeps the stored 222,
		// and slot 5 is stored as empty.
		assertEquals("TEL: \r\n1.111 \r\n2.222 \r\n3. \r\n4. \r\n5.", lastSms().getText());
		receiveSms(NUMBER, "OK");
		assertEquals("OK", replyDialog());
	}

	@Test
	public void zoneNamesGoInOneSmsForEnglishAndAreCheckedForLength() throws Exception {
		tap(settings(NAME, NUMBER), R.id.linearGenggai);
		Zone zone = next();
		assertEquals("Zone 2 alarm", text(zone, R.id.zone2));
		// This 41-character name exceeds the 30-character limit, so nothing is sent and a toast
		// asks for a correction.
		type(zone, R.id.zone1, "A name that is longer than thirty letters");
		tap(zone, R.id.done);
		assertNull(lastSms());
		assertEquals("Zone information more than 30 characters, please correct.", ShadowToast.getTextOfLatestToast());

		type(zone, R.id.zone1, "Bob's room");
		tap(zone, R.id.done);
		// For English all four names go in one SMS. The single quote is sent as typed, and reading
		// under ESCAPED returns it unchanged.
		assertEquals("Zone information:\r\n1.Bob's room\r\n2.Zone 2 alarm\r\n3.Zone 3 alarm\r\n4.Zone 4 alarm",
				lastSms().getText());
		assertEquals("Bob's room", db.ZONE1(ESCAPED));
		receiveSms(NUMBER, "Zones set");
		assertEquals("Zones set", replyDialog());
	}

	@Test
	public void chineseZoneNamesAreLimitedToTenCharacters() throws Exception {
		Locale.setDefault(Locale.CHINA);
		tap(settings(NAME, NUMBER), R.id.linearGenggai);
		Zone zone = next();
		// Twelve Chinese characters exceed the ten allowed for this locale, so nothing is sent.
		type(zone, R.id.zone3, "十一个字的防区名字太长了");
		tap(zone, R.id.done);
		assertNull(lastSms());
		type(zone, R.id.zone3, "客厅");
		tap(zone, R.id.done);
		assertEquals("防区信息:\r\n1.防区1报警\r\n2.防区2报警\r\n3.客厅\r\n4.防区4报警", lastSms().getText());
		zone.myprogress.dismiss();
	}

	@Test
	public void russianZoneNamesGoInFourSmsAndAreStoredAfterTheLast() throws Exception {
		SheZhi screen = settings(NAME, NUMBER);
		// Code 7 makes the screen send the four zone names in four SMS, each after its own
		// array_Ru prefix.
		db.YuYan("7", ESCAPED);
		tap(screen, R.id.linearGenggai);
		Zone zone = next();
		type(zone, R.id.zone1, "Дверь");
		tap(zone, R.id.done);
		// The first part goes out only after a short wait and a looper run. Zone 1 keeps its old
		// name until the last part is sent.
		Thread.sleep(300);
		idle();
		assertEquals(SMS.array_Ru[0] + "Дверь", lastSms().getText());
		assertEquals("Zone 1 alarm", db.ZONE1(ESCAPED));
		for (int part = 1; part < 4; part++) {
			// Message 7 on the screen's handler sends the next part; after the fourth, the new
			// name is stored.
			zone.handler.sendEmptyMessage(7);
			idle();
			assertEquals(SMS.array_Ru[part] + "Zone " + (part + 1) + " alarm", lastSms().getText());
		}
		assertEquals("Дверь", db.ZONE1(ESCAPED));

		type(zone, R.id.zone1, "Окно");
		tap(zone, R.id.done);
		Thread.sleep(300);
		idle();
		assertEquals(SMS.array_Ru[0] + "Окно", lastSms().getText());
		for (int part = 1; part < 4; part++) {
			// Three messages queued at once are all handled by one idle(), which sends the
			// remaining parts in order and then stores the name.
			zone.handler.sendEmptyMessage(7);
		}
		idle();
		assertEquals("Окно", db.ZONE1(ESCAPED));
		zone.myprogress.dismiss();
	}

	@Test
	public void delayWheelShowsTheStoredValueAndDoneSendsTheDraggedOne() throws Exception {
		SheZhi screen = settings(NAME, NUMBER);
		db.delay("45", ESCAPED);
		tap(screen, R.id.linearBaojing);
		DelayTime delay = next();
		WheelView wheel = delay.findViewById(R.id.second);
		assertEquals(45, wheel.getCurrentItem());
		assertEquals("45  " + app().getString(R.string.Seconds), text(delay, R.id.textviewdelay));

		// The test takes a fifth of the wheel's height as one item, so dragging up from 3*row to
		// row moves two items: 45 becomes 47.
		int row = wheel.getHeight() / 5;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, row, 0));
		assertEquals(47, wheel.getCurrentItem());
		// The label follows the wheel only on ACTION_UP, so it still reads 45 mid-drag.
		assertEquals("45  " + app().getString(R.string.Seconds), text(delay, R.id.textviewdelay));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, row, 0));
		assertEquals("47  " + app().getString(R.string.Seconds), text(delay, R.id.textviewdelay));

		tap(delay, R.id.done);
		assertEquals("Alarm delay time(0-300sec):\r\n47", lastSms().getText());
		assertEquals("47", db.delay(ESCAPED));
		receiveSms(NUMBER, "Delay 47");
		assertEquals("Delay 47", replyDialog());
	}

	@Test
	public void sirenWheelsShowDefaultsAndDoneSendsVolumeCodeAndMinutes() throws Exception {
		tap(settings(NAME, NUMBER), R.id.linearjingHao);
		TimeVol siren = next();
		// With nothing stored, volume shows Medium and the minutes wheel sits on item 4. The
		// minutes label is the item plus one, so item 8 later reads 9.
		assertEquals(app().getString(R.string.Medium), text(siren, R.id.textview));
		assertEquals(4, ((WheelView) siren.findViewById(R.id.min)).getCurrentItem());
		((WheelView) siren.findViewById(R.id.vol)).setCurrentItem(3);
		// Setting the volume wheel in code updates its label at once, without a touch.
		assertEquals(app().getString(R.string.High), text(siren, R.id.textview));
		WheelView minutes = siren.findViewById(R.id.min);
		// A fast upward drag from y 1000 to 0 carries the minutes wheel to item 8, that is 9
		// minutes, the top of the 1-9 range the SMS names.
		minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
		minutes.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 0, 0));
		assertEquals(8, minutes.getCurrentItem());
		assertEquals("9  " + app().getString(R.string.Minutes), text(siren, R.id.textview1));

		tap(siren, R.id.done);
		assertEquals("Siren volume(0 Mute, 1 Low, 2 Medium, 3 High): \r\n3\r\nSiren ringing time(1-9min): \r\n9",
				lastSms().getText());
		// Volume is stored as its label text, not the code sent; minutes are stored as the number
		// sent.
		assertEquals(app().getString(R.string.High), db.volunm(ESCAPED));
		assertEquals("9", db.ring(ESCAPED));
		shadowOf(app()).grantPermissions(android.Manifest.permission.BROADCAST_SMS);
		receiveSms(NUMBER, "Siren set");
		assertEquals("Siren set", replyDialog());
	}

	@Test
	public void germanSirenSettingsGoInTwoSmsAndAreStoredAfterTheSecond() throws Exception {
		SheZhi screen = settings(NAME, NUMBER);
		// Code 49 splits the siren settings into two SMS. The stored Low and 7 preset the wheels,
		// with item 6 standing for 7 minutes.
		db.YuYan("49", ESCAPED);
		db.volunm(app().getString(R.string.Low), ESCAPED);
		db.ring("7", ESCAPED);
		tap(screen, R.id.linearjingHao);
		TimeVol siren = next();
		assertEquals(6, ((WheelView) siren.findViewById(R.id.min)).getCurrentItem());
		((WheelView) siren.findViewById(R.id.min)).setCurrentItem(8);
		tap(siren, R.id.done);
		Thread.sleep(300);
		idle();
		// The first part carries only the volume, code 1 for the stored Low; ring stays 7 until
		// the second part is sent.
		assertEquals("Alarmlautstärke(0 lautlos, 1 niedrig, 2 mittel, 3 hoch)： \r\n1", lastSms().getText());
		assertEquals("7", db.ring(ESCAPED));
		// The handler field is read by reflection here. Message 49 sends the minutes part and then
		// stores them.
		ReflectionHelpers.<Handler>getField(siren, "handler").sendEmptyMessage(49);
		idle();
		assertEquals("Dauer des Alarms(1 bis 9 min)： \r\n9", lastSms().getText());
		assertEquals("9", db.ring(ESCAPED));

		((WheelView) siren.findViewById(R.id.min)).setCurrentItem(2);
		tap(siren, R.id.done);
		Thread.sleep(300);
		idle();
		// The second round shows the stored ring follows each finished exchange: item 2 is stored
		// as 3.
		assertEquals("Alarmlautstärke(0 lautlos, 1 niedrig, 2 mittel, 3 hoch)： \r\n1", lastSms().getText());
		ReflectionHelpers.<Handler>getField(siren, "handler").sendEmptyMessage(49);
		idle();
		assertEquals("3", db.ring(ESCAPED));
		// No reply is fed in, so the wait dialog is still open and is closed here.
		ProgressDialog wait = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
		wait.dismiss();
	}
}
