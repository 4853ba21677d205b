/*
 * Drives the screens end to end under Robolectric. Each test opens screens through Screens, taps
 * views and follows started intents with next, while it checks account rows through its own DBhelp
 * and the passcode through UnitSuo. The tests assume an empty database and no stored passcode at
 * the start. Names with quotes are inserted as typed and looked up in doubled form, matching how
 * DBhelp reads keys.
 */
package com.demo.ChuangGo;

import static com.demo.ChuangGo.Screens.app;
import static com.demo.ChuangGo.Screens.idle;
import static com.demo.ChuangGo.Screens.next;
import static com.demo.ChuangGo.Screens.open;
import static com.demo.ChuangGo.Screens.started;
import static com.demo.ChuangGo.Screens.tap;
import static com.demo.ChuangGo.Screens.tapRow;
import static com.demo.ChuangGo.Screens.text;
import static com.demo.ChuangGo.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.demo.ChuangGo.unit.UnitSuo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the lock, the account list and the passcode screens. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
	private final DBhelp db = new DBhelp(app());

	@Test
	public void splashOpensTheAccountListAfterThreeSeconds() throws Exception {
		// The splash must wait about three seconds; 2900 leaves room for timer jitter, and started
		// polls up to six seconds because a background thread starts the next screen.
		long begin = System.currentTimeMillis();
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = started(6000);
		assertTrue(System.currentTimeMillis() - begin >= 2900);
		assertEquals(ShowEdit.class.getName(), intent.getComponent().getClassName());
		assertEquals("t", intent.getStringExtra("kai"));
		assertTrue(splash.isFinishing());
	}

	private void typeCode(Activity keypad, String code) {
		for (char digit : code.toCharArray()) {
			// Keypad digits are found by resource name, so "12" taps passNum1 and then passNum2.
			tap(keypad, keypad.getResources().getIdentifier("passNum" + digit, "id", app().getPackageName()));
		}
	}

	@Test
	public void aSetPasscodeLocksTheStart() throws Exception {
		UnitSuo.setJizhumima(app(), "1234");
		// "kai" set to "t" is the same extra the splash sends.
		ShowEdit list = open(new Intent(app(), ShowEdit.class).putExtra("kai", "t"));
		assertTrue(list.isFinishing());
		Intent lockIntent = started(0);
		assertEquals("ShowEdit", lockIntent.getStringExtra("choose"));
		Pass1Activity lock = open(lockIntent);

		// Two digits followed by delete leave one filled field.
		typeCode(lock, "12");
		tap(lock, R.id.passdelete);
		assertEquals("*", text(lock, R.id.passText1));
		assertEquals("", text(lock, R.id.passText2));
		// With "1" left in place, "235" completes the wrong code 1235, so the mismatch hint shows;
		// after a pause the fields are cleared and no screen starts.
		typeCode(lock, "235");
		assertEquals(app().getString(R.string.mimabupipei), text(lock, R.id.passTishi));
		Thread.sleep(800);
		idle();
		assertEquals("", text(lock, R.id.passText4));
		assertNull(shadowOf(app()).getNextStartedActivity());

		// The right code opens the list that asked for the lock.
		typeCode(lock, "1234");
		assertTrue(next() instanceof ShowEdit);
	}

	@Test
	public void theListShowsEveryAccountAndHidesEditWhileThereIsNone() throws Exception {
		ShowEdit empty = open(ShowEdit.class);
		// The edit button stays hidden while there is no account.
		assertEquals(View.INVISIBLE, empty.findViewById(R.id.edit).getVisibility());
		db.insert("Home", "5551");
		db.insert("Shop", "5552");
		ShowEdit list = open(ShowEdit.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.edit).getVisibility());
		ListView rows = list.findViewById(R.id.menuselect);
		// Rows follow insertion order, so "Shop" is the second row.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Shop", ((android.widget.TextView) rows.getAdapter().getView(1, null, rows)
				.findViewById(R.id.menuselecter)).getText().toString());
	}

	@Test
	public void addingAnAccountChecksEmptyFieldsAndTakenNamesAndNumbers() throws Exception {
		// A name with a quote checks that the taken-name test matches a typed quote.
		db.insert("Mum's house", "5551");
		tap(open(ShowEdit.class), R.id.addhost);
		EditAccount add = next();
		assertEquals(app().getString(R.string.AddAccount), text(add, R.id.editaccountText));

		// With empty fields the message toast appears and nothing starts.
		tap(add, R.id.done);
		assertEquals(app().getString(R.string.message), ShadowToast.getTextOfLatestToast());
		type(add, R.id.enterhost1, "Mum's house");
		type(add, R.id.enterhostno, "5559");
		tap(add, R.id.done);
		assertEquals(app().getString(R.string.hostnameexists), ShadowToast.getTextOfLatestToast());
		// A taken name clears only the name field; a taken number clears only the number field.
		assertEquals("", text(add, R.id.enterhost1));
		type(add, R.id.enterhost1, "Shop");
		type(add, R.id.enterhostno, "5551");
		tap(add, R.id.done);
		assertEquals(app().getString(R.string.hostnoexists), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.enterhostno));
		assertNull(shadowOf(app()).getNextStartedActivity());

		type(add, R.id.enterhostno, "5552");
		tap(add, R.id.done);
		// The list reopens with the new account appended last.
		ShowEdit list = next();
		assertEquals(2, list.mylist.size());
		assertEquals("Shop", list.mylist.get(1).get("name"));
		assertEquals("5552", db.Number("Shop"));
	}

	@Test
	public void editingAnAccountStoresTheNewNameAndNumberOnTheSameRow() throws Exception {
		db.insert("Mum's house", "5551");
		// Lookups take the doubled form, as the screens pass it.
		String id = db.ID("Mum''s house");
		ShowEdit list = open(ShowEdit.class);
		tap(list, R.id.edit);
		// Tapping edit switches to edit mode, shown by the button reading Done; a row tap in this
		// mode opens the account editor filled in with that account's number.
		assertEquals(app().getString(R.string.Done), text(list, R.id.edit));
		tapRow(list, 0);
		EditAccount edit = next();
		assertEquals("5551", text(edit, R.id.enterhostno));
		type(edit, R.id.enterhost1, "Dad's flat");
		type(edit, R.id.enterhostno, "5553");
		tap(edit, R.id.done);
		assertTrue(next() instanceof ShowEdit);
		// The same _id now holds the new name and number, and the old name is gone.
		assertEquals(id, db.ID("Dad''s flat"));
		assertEquals("5553", db.Number("Dad''s flat"));
		assertNull(db.Hostname("Mum''s house"));
	}

	@Test
	public void aLongPressInEditModeDeletesTheAccount() throws Exception {
		db.insert("Mum's house", "5551");
		ShowEdit list = open(ShowEdit.class);
		ListView rows = list.findViewById(R.id.menuselect);
		View row = rows.getAdapter().getView(0, null, rows);
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		// Outside edit mode a long press shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tap(list, R.id.edit);
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.dialogaccount), shadowOf(dialog).getMessage());
		// Confirming deletes the only account, empties the list and hides the edit button again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(db.Hostname());
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.edit).getVisibility());
	}

	@Test
	public void backOnTheListAsksThenFinishesEveryOpenScreen() throws Exception {
		// settings leaves a second screen open under the list, so the exit has to finish screens
		// other than the one showing the dialog.
		SheZhi settings = Screens.settings("Home", "5551");
		ShowEdit list = open(ShowEdit.class);
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.dialogmessage), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(list.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void thePasscodeIsSetTypedTwiceAndRemovedWithTheRightCode() throws Exception {
		tap(open(ShowEdit.class), R.id.passcode);
		PassChooseActivity choose = next();
		// chooseImage2 shows while no passcode is set; chooseFrame1 followed by done opens the
		// keypad to set one.
		assertEquals(View.VISIBLE, choose.findViewById(R.id.chooseImage2).getVisibility());
		tap(choose, R.id.chooseFrame1);
		tap(choose, R.id.done);
		PassActivity keypad = next();
		typeCode(keypad, "1234");
		// The first entry asks for a second; a different second entry shows the mismatch and
		// stores nothing.
		assertEquals(app().getString(R.string.qingchongxinshurumima), text(keypad, R.id.passTishi));
		typeCode(keypad, "1243");
		assertEquals(app().getString(R.string.mimabupipei), text(keypad, R.id.passTishi));
		assertFalse(UnitSuo.isJizhumima(app()));
		typeCode(keypad, "1234");
		// A matching second entry stores the code and returns to the choice screen with
		// chooseImage1 shown.
		assertEquals("1234", UnitSuo.getJizhumima(app()));
		choose = next();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.chooseImage1).getVisibility());

		// chooseFrame2 opens the keypad to remove the code: a wrong code keeps it, and the right
		// one removes it.
		tap(choose, R.id.chooseFrame2);
		tap(choose, R.id.done);
		keypad = next();
		typeCode(keypad, "4321");
		assertTrue(UnitSuo.isJizhumima(app()));
		typeCode(keypad, "1234");
		assertFalse(UnitSuo.isJizhumima(app()));
		choose = next();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.chooseImage2).getVisibility());
	}

	@Test
	public void everyScreenAsksForTheCodeWhenItComesBack() throws Exception {
		db.insert("Home", "5551");
		UnitSuo.account = "Home";
		UnitSuo.setJizhumima(app(), "1234");
		Class<?>[] screens = { ShowEdit.class, EditAccount.class, SheZhi.class, Lauguage.class,
				SaveNunber.class, Zone.class, DelayTime.class, TimeVol.class, PassChooseActivity.class };
		for (Class<?> screen : screens) {
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(screen.asSubclass(Activity.class)).setup();
			// Clears the intents started during setup so that started(0) sees only the one caused
			// by coming back.
			shadowOf(app()).clearNextStartedActivities();
			// Pausing, stopping and restarting act as leaving the screen and returning to it.
			controller.pause().stop().restart();
			Intent lock = started(0);
			assertEquals(Pass1Activity.class.getName(), lock.getComponent().getClassName());
			// The lock screen is told which screen to reopen by that screen's simple class name in
			// "choose".
			assertEquals(screen.getSimpleName(), lock.getStringExtra("choose"));
			assertTrue(controller.get().isFinishing());
		}
		// A lock opened for "SheZhi" returns to the settings screen after the right code.
		Pass1Activity lock = open(new Intent(app(), Pass1Activity.class).putExtra("choose", "SheZhi"));
		typeCode(lock, "1234");
		assertTrue(next() instanceof SheZhi);
	}

	@Test
	public void theIpcButtonOpensTheCameraScreenAndBackReturns() throws Exception {
		SheZhi settings = Screens.settings("Home", "5551");
		tap(settings, R.id.gotoIPC);
		// The camera screen comes from the com.chuango.ip116 package, and back finishes only that
		// screen.
		Activity ipc = next();
		assertEquals(com.chuango.ip116.activity.MainActivity.class, ipc.getClass());
		ipc.onBackPressed();
		assertTrue(ipc.isFinishing());
		assertFalse(settings.isFinishing());
	}
}
