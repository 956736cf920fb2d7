/*
 * Checks the setup screen. Tapping an option row writes its switch to preferences at once, and
 * picking a gallery picture saves the background that every later screen uses. background reads
 * the resource id that a screen's RelativeLayout background was created from, which lets the
 * setup, menu and exam screens be compared.
 */
package com.telreza.quiz.patente.autofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The setup screen. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	static int background(Activity screen) {
		return shadowOf(screen.findViewById(R.id.RelativeLayout).getBackground()).getCreatedFromResId();
	}

	@Test
	public void switchesAndBackgroundAreSavedAtOnceAndApplied() {
		SetupPreference setup = Robolectric.buildActivity(SetupPreference.class).setup().get();
		SharedPreferences prefs = setup.getSharedPreferences(ExamData.PREFS_NAME, 0);
		ListView options = (ListView) setup.findViewById(R.id.listSetup);

		// The first tap on row 0 turns ModeOption on and also writes CurStatOption as 0, which the
		// -1 default would otherwise reveal. Row 1 turns statistics on, and a second tap on row 0
		// turns ModeOption off again.
		QuizTest.tapRow(options, 0);
		assertEquals(1, prefs.getInt("ModeOption", 0));
		assertEquals(0, prefs.getInt("CurStatOption", -1));
		QuizTest.tapRow(options, 1);
		assertEquals(1, prefs.getInt("CurStatOption", 0));
		QuizTest.tapRow(options, 0);
		assertEquals(0, prefs.getInt("ModeOption", 1));
		// Row 1's adapter map carries the checked image while its option is on.
		assertEquals(R.drawable.checkbox_sel, ((java.util.Map<?, ?>) options.getAdapter().getItem(1)).get("ArgImg"));

		assertEquals(R.drawable.back1, background(setup));
		// Gallery position 2 is stored 1-based as 3 and shows back3. A menu built afterwards uses
		// it too, and Button01 shows a right-hand drawable because statistic mode is on.
		QuizTest.tapRow((Gallery) setup.findViewById(R.id.gallery), 2);
		assertEquals(3, prefs.getInt("SelActiveBackground", 0));
		assertEquals(R.drawable.back3, background(setup));
		QuizPatenteAuto menu = Robolectric.buildActivity(QuizPatenteAuto.class).setup().get();
		assertEquals(R.drawable.back3, background(menu));
		assertNotNull(((Button) menu.findViewById(R.id.Button01)).getCompoundDrawables()[2]);   // statistic mode mark
		assertEquals(R.drawable.back3, background(Robolectric.buildActivity(ExamSimulationActivity.class).setup().get()));
	}
}
