package dratato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Test;

public class SettingsTest
{
	/** a user value wins over the default, is saved and read back by a later start, until reset */
	@Test
	public void userValueWinsSavedAndReadBack()
	{
		String byDefault = Settings.getString(Settings.SENSITIVITY_PATH);
		Settings.setString(Settings.SENSITIVITY_PATH, "/mine");
		assertEquals("/mine", Settings.getString(Settings.SENSITIVITY_PATH));
		new File(System.getProperty("user.home")).mkdirs();
		Settings.save();
		Settings.load();
		assertEquals("/mine", Settings.getString(Settings.SENSITIVITY_PATH));
		Settings.resetKey(Settings.SENSITIVITY_PATH);
		assertEquals(byDefault, Settings.getString(Settings.SENSITIVITY_PATH));
	}

	/** File > Settings : Ok saves the edited values, a later start (load) reads them back */
	@Test
	public void settingsDialogSavesAndLaterStartReadsBack()
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		SettingsDialog dialog = new SettingsDialog();
		dialog.fields[0].setText("/elsewhere/pdf"); // pdf.path
		dialog.boxes[0].setSelected(true); // update.auto
		dialog.onOk();
		Settings.load();
		assertEquals("/elsewhere/pdf", Settings.getString(Settings.PDF_PATH));
		assertTrue(Settings.getBoolean(Settings.UPDATE_AUTO));
		// an unchanged field keeps following the default
		assertFalse(Settings.isKeyChanged(Settings.HTML_VIEWER));
		Settings.resetAllKeys();
	}
}
