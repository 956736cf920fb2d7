/*
 * Drives the launcher activity QuizPatenteAuto under Robolectric and checks its menu. Each menu
 * button must start its own screen, and the help buttons open explanatory dialogs. The options
 * menu clears the statistics or exits, and Back asks before closing. A rate prompt depends on a
 * start counter and an isAppRated flag kept in the AdsTesterKeys preferences. The two static
 * helpers are shared with QuizTest. Both idle the main looper, so work posted there has run before
 * a dialog is read and after a button is pressed. Each test begins with empty preferences and no
 * remembered dialog.
 */
package com.telreza.quiz.patente.autofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main menu and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Idling first runs any dialog show posted to the main looper. getLatestAlertDialog gives null
	 * when no dialog was shown in the current test, which the rate tests rely on.
	 */
	static AlertDialog latestDialog() {
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * which is an AlertDialog button constant such as BUTTON_POSITIVE; idling after the click runs
	 * whatever the click posted, so its effects are visible to the caller's asserts.
	 */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The two arrays are parallel: the button at index i must start the class at index i.
	 * getNextStartedActivity removes each intent it returns, so every pass sees only the intent
	 * its own click started.
	 */
	@Test
	public void buttonsStartTheirModesAndHelpExplains() {
		QuizPatenteAuto menu = Robolectric.buildActivity(QuizPatenteAuto.class).setup().get();
		int[] buttons = {R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04, R.id.Button05, R.id.Button06, R.id.Setup};
		Class<?>[] started = {ExamSimulationActivity.class, RandomQuizSelActivity.class, SequentialQuizSelActivity.class,
				RepeatArgumentSelActivity.class, StatisticActivityMap.class, TheoryArgumentSelActivity.class, SetupPreference.class};
		for (int i = 0; i < buttons.length; i++) {
			((Button) menu.findViewById(buttons[i])).performClick();
			// Class names are compared because the started intent holds only a component name, not
			// a class object.
			assertEquals(started[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		((Button) menu.findViewById(R.id.Help04)).performClick();
		// latestDialog is read again after each help click, so the second assert checks the Help02
		// dialog and not the one from Help04.
		assertEquals("Archivio Quiz", shadowOf(latestDialog()).getTitle().toString());
		((Button) menu.findViewById(R.id.Help02)).performClick();
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("uno o pi\u00f9 argomenti scelti (vengono"));
	}

	/**
	 * One key is seeded in each of the two stores and the clear option is confirmed. Reading back
	 * 0 rather than the -1 default shows the keys were written as zero, not removed.
	 */
	@Test
	public void clearStatisticsEmptiesBothStoresAfterConfirm() {
		QuizPatenteAuto menu = Robolectric.buildActivity(QuizPatenteAuto.class).setup().get();
		SharedPreferences exam = menu.getSharedPreferences(ExamData.NAME_STAT_DATA, 0);
		SharedPreferences quiz = menu.getSharedPreferences(StatisticData.NAME_STAT_QUIZ, 0);
		exam.edit().putInt("StatListTot3", 7).putInt("StatListTotFin25", 2).commit();
		quiz.edit().putInt("Arg3Qz1Fl", 2).commit();

		// Menu item 0 only opens a confirmation; nothing is cleared until its positive button is
		// pressed.
		shadowOf(menu).clickMenuItem(0);
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);

		assertEquals(0, exam.getInt("StatListTot3", -1));
		assertEquals(0, exam.getInt("StatListTotFin25", -1));
		assertEquals(0, quiz.getInt("Arg3Qz1Fl", -1));
	}

	@Test
	public void backAsksBeforeClosing() {
		QuizPatenteAuto menu = Robolectric.buildActivity(QuizPatenteAuto.class).setup().get();
		// Only an ACTION_DOWN Back event is sent; the activity must still be running until the
		// exit dialog is confirmed.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = latestDialog();
		assertEquals("Confermi uscita?", shadowOf(ask).getMessage().toString());
		assertTrue(!menu.isFinishing());
		press(ask, AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());

		// A second activity is built because the first is already finishing; menu item 1 finishes
		// it with no dialog in between.
		QuizPatenteAuto other = Robolectric.buildActivity(QuizPatenteAuto.class).setup().get();
		shadowOf(other).clickMenuItem(1);                    // Exit Applicazione
		assertTrue(other.isFinishing());
	}

	@Test
	public void ratePromptOnEighthStartOpensStorePage() {
		// Seven builds in one test raise the stored start count with no prompt; the null check
		// below proves that, and the eighth build shows the prompt.
		for (int start = 1; start < 8; start++) {
			Robolectric.buildActivity(QuizPatenteAuto.class).setup();
		}
		assertNull(latestDialog());
		QuizPatenteAuto menu = Robolectric.buildActivity(QuizPatenteAuto.class).setup().get();
		AlertDialog rate = latestDialog();
		assertEquals("Vuoi Votarci?", shadowOf(rate).getTitle().toString());
		// Confirming opens a VIEW intent on the app's store page and stores 1 in isAppRated.
		press(rate, AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.telreza.quiz.patente.autofree", store.getDataString());
		assertEquals(1, menu.getSharedPreferences("AdsTesterKeys", 0).getInt("isAppRated", 0));
	}

	@Test
	public void noThanksStopsTheRatePrompt() {
		QuizPatenteAuto menu = Robolectric.buildActivity(QuizPatenteAuto.class).setup().get();
		// The counter is overwritten with 7 after the first build, so the next build counts as the
		// eighth start and shows the prompt.
		menu.getSharedPreferences("AdsTesterKeys", 0).edit().putInt("RateAppCounter", 7).commit();
		Robolectric.buildActivity(QuizPatenteAuto.class).setup();
		press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		// Declining stores 2 in isAppRated, as opposed to 1 for agreeing.
		assertEquals(2, menu.getSharedPreferences("AdsTesterKeys", 0).getInt("isAppRated", 0));
		// Clearing the remembered dialog makes the null check below concern only the start that
		// follows.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(QuizPatenteAuto.class).setup();
		assertNull(latestDialog());
	}
}
