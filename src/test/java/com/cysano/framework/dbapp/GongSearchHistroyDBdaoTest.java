/*
 * Tests the supplier search-history store on a Robolectric application: a repeated keyword is
 * stored once, and inserting into a history that already holds 50 entries empties it before the
 * new word is stored.
 */
package com.cysano.framework.dbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 供货商搜索历史：关键字只存一次，满50条时先清空再存。
 */
@RunWith(RobolectricTestRunner.class)
public class GongSearchHistroyDBdaoTest {

	@Test
	public void keepsEachWordOnceAndClearsAtFifty() {
		GongSearchHistroyDBdao dao = new GongSearchHistroyDBdao(RuntimeEnvironment.getApplication());
		assertTrue(dao.insert("iPhone"));
		// The insert still reports success for a duplicate, although no second row is added.
		assertTrue(dao.insert("iPhone"));
		assertEquals(1, dao.select().size());
		// These 49 words plus "iPhone" bring the history to exactly 50 entries.
		for (int i = 1; i < 50; i++) {
			dao.insert("word" + i);
		}
		assertEquals(50, dao.select().size());
		// Because the history is already at 50, this insert empties it first and leaves only
		// "Mate".
		dao.insert("Mate");
		assertEquals(1, dao.select().size());
		assertEquals("Mate", dao.select().get(0));
		assertTrue(dao.deleteAll());
		assertEquals(0, dao.select().size());
	}
}
