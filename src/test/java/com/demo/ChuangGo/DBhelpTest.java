/*
 * Checks DBhelp directly on an empty database: null and unknown keys give null or "", an update
 * for an unknown name changes nothing, and doubled-quote keys find names stored as typed.
 */
package com.demo.ChuangGo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account database's answers for unknown and null names, and for doubled quotes. */
@RunWith(RobolectricTestRunner.class)
public class DBhelpTest {
	private final DBhelp db = new DBhelp(Screens.app());

	@Test
	public void unknownAndNullNamesHaveNoValues() {
		assertNull(db.Hostname());
		db.insert("Home", "5551");
		assertNull(db.Number(null));
		assertEquals("", db.ID(null));
		assertEquals("", db.ID("Shop"));
		assertNull(db.Hostname("Shop"));
		assertNull(db.Hostnumber("5552"));
		assertNull(db.ARM("Home"));
		// No row is named "Shop", so this update writes nothing and Home's arm stays null.
		db.ARM("1", "Shop");
		assertNull(db.ARM("Home"));
	}

	@Test
	public void aDoubledQuoteFindsTheNameAsTyped() {
		db.insert("Mum's house", "5551");
		// Closing first shows that the next call reopens the database through the helper.
		db.close();
		assertEquals("Mum's house", db.Hostname("Mum''s house"));
		db.updatezone1("Bob''s room", "Mum''s house");
		assertEquals("Bob's room", db.ZONE1("Mum''s house"));
		db.nameandnumber("Dad''s flat", "5552", db.ID("Mum''s house"));
		assertEquals("5552", db.Number("Dad''s flat"));
		// delete takes the stored spelling with a single quote.
		db.delete("Dad's flat");
		assertNull(db.Hostname());
	}
}
