/*
 * Runs the quiz screens end to end: the 40-question exam simulation, its statistical draw, the
 * chosen-arguments and one-argument sheets, and the in-quiz options menu. Answers are given by
 * clicking the true and false buttons. The screen moves to the next question from another thread
 * that posts a click back, so settle polls the main looper until the expected index change or end
 * dialog appears. reformulateFinishAndLeave repeats the same menu, finish and Back checks on two
 * screens. Afterwards the exam and per-quiz statistics are read back from preferences, to show
 * that each finished sheet is recorded once.
 */
package com.telreza.quiz.patente.autofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The quiz screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/** Lets the auto-advance thread post its click, then runs it on the main looper. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of a 2 ms sleep followed by idling give the thread at least about two
		// seconds to post. The final assert fails the test if the condition never became true.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(2);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("auto-advance", done.getAsBoolean());
	}

	@Test
	public void examSimulationFollowsTheRulesAndEndsWithTheVerdict() throws Exception {
		ExamSimulationActivity exam = Robolectric.buildActivity(ExamSimulationActivity.class).setup().get();
		ExamData sheet = exam.curExamData;
		// mainArgs arguments must get two questions each and normArgs arguments one each. perArg
		// is indexed by the 0-based iNumArgument, while both arrays hold 1-based numbers, hence a
		// - 1.
		assertEquals(40, sheet.GetTotQuiz());
		int[] perArg = new int[25];
		for (QuizData q : sheet.iCurQuizItems) perArg[q.iNumArgument]++;
		for (int a : sheet.mainArgs) assertEquals(2, perArg[a - 1]);
		for (int a : sheet.normArgs) assertEquals(1, perArg[a - 1]);
		assertEquals("Domanda 1/40", text(exam, R.id.textView2));

		for (int k = 0; k < 40; k++) {
			final int answered = k;
			// The button is picked by comparing the exact answer with wrong, so the first four
			// answers are wrong and the rest right. Four errors must still give IDONEO; RulesTest
			// shows that five give RESPINTO.
			boolean wrong = k < 4;
			boolean vero = (exam.curQuizData.iExactResp == QuizData.RESPONSE_TRUE) != wrong;
			exam.findViewById(vero ? R.id.button4 : R.id.button5).performClick();
			// The wait ends when the active index moves past k or, after the last answer, when the
			// end dialog exists.
			settle(() -> sheet.GeActiveQuiz() != answered || ShadowAlertDialog.getLatestAlertDialog() != null);
		}
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(end).getMessage().toString().contains("Risposte errate: 4"));
		assertTrue(shadowOf(end).getMessage().toString().contains("IDONEO"));

		// The end dialog's positive button reopens the sheet for review. In review, menu item 1
		// must not blank any answer, so no question becomes unanswered.
		confirm();                                                       // Rivedi Quiz
		shadowOf(exam).clickMenuItem(1);                                 // no undo in review
		assertEquals(0, sheet.GetTotNoAnsw());
		// Menu item 2 clears the answers after confirmation. The loop then sets every answer wrong
		// directly but leaves the first one blank, so one wrong click on screen completes the
		// sheet with 40 errors.
		shadowOf(exam).clickMenuItem(2);                                 // clear, then finish all wrong
		confirm();
		for (QuizData q : sheet.iCurQuizItems) q.iUserResp = q.iExactResp == QuizData.RESPONSE_TRUE ? QuizData.RESPONSE_FALSE : QuizData.RESPONSE_TRUE;
		sheet.iCurQuizItems[0].iUserResp = QuizData.RESPONSE_NONE;
		exam.findViewById(exam.curQuizData.iExactResp == QuizData.RESPONSE_TRUE ? R.id.button5 : R.id.button4).performClick();
		// A dialog already exists from the first finish, so the wait checks isShowing rather than
		// existence.
		settle(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		String again = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(again.contains("Risposte errate: 40"));
		assertTrue(again.endsWith("RESPINTO"));

		// Back on the finished sheet records it. One failed exam is stored, and the first quiz
		// shows a single failure although it was answered wrong in both runs, so the sheet is
		// recorded once on leaving.
		exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SharedPreferences stat = exam.getSharedPreferences(ExamData.NAME_STAT_DATA, 0);
		assertEquals(1, stat.getInt("StatListTotFail25", 0));
		StatisticData quizStat = new StatisticData(exam);
		quizStat.LoadStatisticData(StatisticData.NAME_STAT_QUIZ, exam);
		QuizData first = sheet.iCurQuizItems[0];
		assertEquals(1, quizStat.GetQuizFailResp(first.iNumArgument, first.iNumQuestion));
	}

	/** Taps a row of a list, as a finger on its view would. */
	static void tapRow(AdapterView<?> list, int position) {
		// performItemClick needs a row view, which the adapter builds here with no view to reuse;
		// the position is also passed as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Starts the activity that the selection screen asked for, with that very intent. */
	static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		// The intent the screen started is removed and reused to build the target, so its extras
		// reach the new activity.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void statisticalSheetPrefersFailedThenLeastSeenQuizzes() {
		Activity any = Robolectric.buildActivity(Activity.class).get();
		// CurStatOption 1 selects the statistical draw. For every normArgs argument except 25,
		// quiz 3 (index 2) has two failures. For argument 25, quizzes 1 and 3 were answered right,
		// leaving index 1 never seen. The exam must then pick index 2 and index 1 for those
		// arguments.
		any.getSharedPreferences(ExamData.PREFS_NAME, 0).edit().putInt("CurStatOption", 1).commit();
		SharedPreferences.Editor seen = any.getSharedPreferences(StatisticData.NAME_STAT_QUIZ, 0).edit();
		ExamData rules = new ExamData();
		for (int a : rules.normArgs) {
			if (a == 25) seen.putInt("Arg24Qz0Ok", 1).putInt("Arg24Qz2Ok", 1);   // quiz 2 of 25 never seen
			else seen.putInt("Arg" + (a - 1) + "Qz2Fl", 2);                      // quiz 3 failed before
		}
		seen.commit();

		ExamSimulationActivity exam = Robolectric.buildActivity(ExamSimulationActivity.class).setup().get();
		assertEquals(40, exam.curExamData.GetTotQuiz());
		for (QuizData q : exam.curExamData.iCurQuizItems) {
			// mainArgs arguments are not checked, because two of their quizzes are drawn.
			if (q.iNumArgument == 24) assertEquals(1, q.iNumQuestion);
			else if (contains(rules.normArgs, q.iNumArgument + 1)) assertEquals(2, q.iNumQuestion);
		}
		assertEquals("Simulazione Esame (Statistico)", text(exam, R.id.app_name));
	}

	/**
	 * A linear search is enough to test membership in the short argument arrays.
	 */
	static boolean contains(int[] values, int value) {
		for (int v : values) if (v == value) return true;
		return false;
	}

	@Test
	public void chosenArgumentsGiveASheetOfThoseOnly() throws Exception {
		RandomQuizSelActivity select = Robolectric.buildActivity(RandomQuizSelActivity.class).setup().get();
		// With no argument ticked, the start button must warn and start nothing.
		select.findViewById(R.id.Button02).performClick();
		assertEquals("Occorre selezionare almeno un argomento.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(select).getNextStartedActivity());

		// Select all followed by deselect all must leave the list empty before rows 2 and 6 are
		// tapped; the row positions become 0-based argument numbers 2 and 6.
		shadowOf(select).clickMenuItem(1);        // Seleziona Tutto
		shadowOf(select).clickMenuItem(0);        // Deseleziona Tutto
		tapRow(select.getListView(), 2);
		tapRow(select.getListView(), 6);
		select.findViewById(R.id.Button02).performClick();
		RandomQuizActivity quiz = startNext(select, RandomQuizActivity.class);

		// Two arguments give a sheet of 6 quizzes, and every quiz must come from one of them.
		assertEquals(6, quiz.curExamData.GetTotQuiz());
		for (QuizData q : quiz.curExamData.iCurQuizItems) {
			assertTrue(q.iNumArgument == 2 || q.iNumArgument == 6);
		}
		assertEquals("Scheda Quiz su Argomenti Scelti", text(quiz, R.id.app_name));
		assertEquals("Domanda 1/6", text(quiz, R.id.textView2));
		reformulateFinishAndLeave(quiz, quiz.curExamData, 6, 2, 6);
	}

	/**
	 * The in-quiz options on the chosen-arguments and one-argument screens: four options once each,
	 * "Annulla Tutto" rebuilds that screen's own sheet, and Back on the finished sheet records it
	 * once.
	 */
	static void reformulateFinishAndLeave(Activity quiz, ExamData sheet, int size, int... args) throws Exception {
		// The options are built into a RoboMenu only to count them. Item 3 then reformulates after
		// confirmation, and the new sheet must be fully unanswered and still drawn only from args.
		RoboMenu menu = new RoboMenu(quiz);
		quiz.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());
		shadowOf(quiz).clickMenuItem(3);
		confirm();
		assertEquals(size, sheet.GetTotNoAnsw());
		for (QuizData q : sheet.iCurQuizItems) assertTrue(contains(args, q.iNumArgument));

		// One all-right pass must report every quiz as exact. After review and clear (items 1 and
		// 2), one all-wrong pass must report none.
		assertTrue(answerAll(quiz, sheet, true).contains("Risposte esatte: " + size));
		confirm();                                                       // Rivedi Quiz
		shadowOf(quiz).clickMenuItem(1);                                 // no undo in review
		assertEquals(0, sheet.GetTotNoAnsw());
		shadowOf(quiz).clickMenuItem(2);
		confirm();
		assertTrue(answerAll(quiz, sheet, false).contains("Risposte esatte: 0"));
		// Clearing in memory and then loading the saved sheet brings every answer back, so the
		// finished sheet was stored with its answers.
		sheet.ClearUserResponse();                                       // the saved sheet loads back whole
		sheet.Load(ExamData.NAME_STD_QUIZ, quiz);
		assertEquals(0, sheet.GetTotNoAnsw());
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SharedPreferences stat = quiz.getSharedPreferences(ExamData.NAME_STAT_DATA, 0);
		int recorded = 0;
		// The per-argument StatListTot totals over all 25 arguments must add up to the sheet size.
		// For the first quiz, right and wrong counts together must be 1, although the sheet was
		// finished twice.
		for (int a = 0; a < 25; a++) recorded += stat.getInt("StatListTot" + a, 0);
		assertEquals(size, recorded);
		StatisticData quizStat = new StatisticData(quiz);
		quizStat.LoadStatisticData(StatisticData.NAME_STAT_QUIZ, quiz);
		QuizData first = sheet.iCurQuizItems[0];
		assertEquals(1, quizStat.GetQuizOkResp(first.iNumArgument, first.iNumQuestion) + quizStat.GetQuizFailResp(first.iNumArgument, first.iNumQuestion));
		assertTrue(quiz.isFinishing());
	}

	/** Answers the whole sheet, right or wrong, and gives the end dialog's message. */
	static String answerAll(Activity quiz, ExamData sheet, boolean right) throws Exception {
		for (int k = 0; k < sheet.GetTotQuiz(); k++) {
			final int answered = k;
			// The quiz is taken from iCurQuizItems[k], so the screen is assumed to advance in
			// order from index 0. button4 gives the true answer and button5 the false one, chosen
			// so the answer matches right.
			quiz.findViewById((sheet.iCurQuizItems[k].iExactResp == QuizData.RESPONSE_TRUE) == right ? R.id.button4 : R.id.button5).performClick();
			// An end dialog may remain from an earlier pass, so isShowing is tested, not
			// existence.
			settle(() -> sheet.GeActiveQuiz() != answered || ShadowAlertDialog.getLatestAlertDialog().isShowing());
		}
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void oneArgumentGivesAllItsQuizzesInTurn() throws Exception {
		SequentialQuizSelActivity select = Robolectric.buildActivity(SequentialQuizSelActivity.class).setup().get();
		tapRow(select.getListView(), 3);
		// Only one argument can be selected at a time: tapping row 4 after row 3 replaces the
		// choice. The sheet then holds argument 4's three quizzes, each index 0 to 2 once.
		tapRow(select.getListView(), 4);                       // one argument at a time: 5 replaces 4
		select.findViewById(R.id.Button03).performClick();
		SequentialQuizActivity quiz = startNext(select, SequentialQuizActivity.class);

		ExamData sheet = quiz.curExamData;
		assertEquals(3, sheet.GetTotQuiz());
		boolean[] seen = new boolean[3];
		for (QuizData q : sheet.iCurQuizItems) {
			assertEquals(4, q.iNumArgument);
			seen[q.iNumQuestion] = true;
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
		assertEquals("Domanda 1/3", text(quiz, R.id.textView2));
		// button3 moves to the next question without answering.
		quiz.findViewById(R.id.button3).performClick();
		assertEquals("Domanda 2/3", text(quiz, R.id.textView2));
		reformulateFinishAndLeave(quiz, sheet, 3, 4);
	}

	/**
	 * Presses the positive button of the latest dialog and lets its effects run.
	 */
	static void confirm() {
		MainMenuTest.press(MainMenuTest.latestDialog(), AlertDialog.BUTTON_POSITIVE);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void quizOptionsToggleUndoChangeClearAndReformulate() throws Exception {
		ExamSimulationActivity exam = Robolectric.buildActivity(ExamSimulationActivity.class).setup().get();
		ExamData sheet = exam.curExamData;
		SharedPreferences prefs = exam.getSharedPreferences(ExamData.PREFS_NAME, 0);

		// buttonrisp switches immediate answers on, stored as ModeOption 1. An answer then shows
		// its verdict and the right-answer count, and menu item 0 switches the mode back to 0.
		exam.findViewById(R.id.buttonrisp).performClick();              // immediate answers on
		assertEquals(1, prefs.getInt("ModeOption", 0));
		int exact = exam.curQuizData.iExactResp;
		exam.findViewById(exact == QuizData.RESPONSE_TRUE ? R.id.button4 : R.id.button5).performClick();
		assertEquals("RISPOSTA ESATTA", text(exam, R.id.textView5));
		settle(() -> sheet.GeActiveQuiz() == 1);
		assertEquals("Esatte: 1", text(exam, R.id.textViewNum4));
		shadowOf(exam).clickMenuItem(0);                                 // immediate answers off
		assertEquals(0, prefs.getInt("ModeOption", 1));

		// Undo returns to question 0 and blanks it, so all 40 are unanswered again.
		shadowOf(exam).clickMenuItem(1);                                 // undo the last answer
		assertEquals(0, sheet.GeActiveQuiz());
		assertEquals(40, sheet.GetTotNoAnsw());

		exam.findViewById(R.id.button4).performClick();
		settle(() -> sheet.GeActiveQuiz() == 1);
		// Going back to the answered question and giving the other answer asks for confirmation.
		// Once confirmed, the first item holds FALSE and the screen moves on again.
		exam.findViewById(R.id.button2).performClick();                  // back to the answered one
		exam.findViewById(R.id.button5).performClick();
		assertEquals("Cambio risposta", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();
		assertEquals(QuizData.RESPONSE_FALSE, sheet.iCurQuizItems[0].iUserResp);
		settle(() -> sheet.GeActiveQuiz() == 1);

		shadowOf(exam).clickMenuItem(2);                                 // clear the answers
		confirm();
		assertEquals(40, sheet.GetTotNoAnsw());

		// Reformulating replaces the item array, so comparing references shows that a new sheet
		// was built.
		QuizData[] before = sheet.iCurQuizItems;
		shadowOf(exam).clickMenuItem(3);                                 // reformulate the sheet
		confirm();
		assertTrue(before != sheet.iCurQuizItems);
		assertEquals(40, sheet.GetTotQuiz());
		assertEquals("Domanda 1/40", text(exam, R.id.textView2));

		// Steps forward until a question with an image sets iLastImage, for at most 40 steps.
		// imageButt1 shows the zoom view, and clicking the zoom view hides it.
		for (int i = 0; i < 40 && exam.iLastImage == 0; i++) exam.findViewById(R.id.button3).performClick();
		View zoom = exam.findViewById(R.id.imageButt2);
		exam.findViewById(R.id.imageButt1).performClick();
		assertEquals(View.VISIBLE, zoom.getVisibility());
		zoom.performClick();
		assertEquals(View.INVISIBLE, zoom.getVisibility());
	}
}
