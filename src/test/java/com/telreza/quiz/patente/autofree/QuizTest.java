package com.telreza.quiz.patente.autofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 3 to 6 and 12: the quiz screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/** Lets the auto-advance thread post its click, then runs it on the main looper. */
	static void settle(BooleanSupplier done) throws InterruptedException {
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
		assertEquals(40, sheet.GetTotQuiz());
		int[] perArg = new int[25];
		for (QuizData q : sheet.iCurQuizItems) perArg[q.iNumArgument]++;
		for (int a : sheet.mainArgs) assertEquals(2, perArg[a - 1]);
		for (int a : sheet.normArgs) assertEquals(1, perArg[a - 1]);
		assertEquals("Domanda 1/40", ((TextView) exam.findViewById(R.id.textView2)).getText().toString());

		for (int k = 0; k < 40; k++) {
			final int answered = k;
			boolean wrong = k < 4;
			boolean vero = (exam.curQuizData.iExactResp == 1) != wrong;
			exam.findViewById(vero ? R.id.button4 : R.id.button5).performClick();
			settle(() -> sheet.GeActiveQuiz() != answered || ShadowAlertDialog.getLatestAlertDialog() != null);
		}
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(end).getMessage().toString().contains("Risposte errate: 4"));
		assertTrue(shadowOf(end).getMessage().toString().contains("IDONEO"));

		exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SharedPreferences stat = exam.getSharedPreferences(ExamData.NAME_STAT_DATA, 0);
		assertEquals(1, stat.getInt("StatListTotOk25", 0));
		StatisticData quizStat = new StatisticData(exam);
		quizStat.LoadStatisticData(StatisticData.NAME_STAT_QUIZ, exam);
		QuizData first = sheet.iCurQuizItems[0];
		assertEquals(1, quizStat.GetQuizFailResp(first.iNumArgument, first.iNumQuestion));
	}
}
