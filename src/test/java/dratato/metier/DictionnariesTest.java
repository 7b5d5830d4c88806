/*
 * Checks the dictionary singleton on the sample database: null or absent codes give null, and each
 * getAllEntries call returns a separate vector.
 */
package dratato.metier;

import static org.junit.Assert.*;

import dratato.SampleDatabase;

import java.util.Vector;

import org.junit.Test;

public class DictionnariesTest {

	@Test
	public void nullOrUnknownCodeGivesNoEntry() throws Exception {
		SampleDatabase.open();
		assertNull(Dictionnaries.getInstance().getEntry((Integer) null));
		assertNull(Dictionnaries.getInstance().getEntry(999999));
	}

	@Test
	public void allEntriesOfOneDictionaryInANewVector() throws Exception {
		SampleDatabase.open();
		Vector v = Dictionnaries.getInstance().getAllEntries("facility");
		assertEquals(3, v.size());
		// Changing the returned vector must not reach the dictionary's next answer.
		v.insertElementAt("none selected", 0);
		assertEquals(3, Dictionnaries.getInstance().getAllEntries("facility").size());
	}
}
