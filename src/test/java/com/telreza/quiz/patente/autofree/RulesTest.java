/*
 * Checks the rules beneath the screens: answer counting and the search for the next unanswered
 * item in ExamData, the pass mark, the per-quiz counters of StatisticData with their save and
 * load, and the UniqueRandom draws. item builds a bare QuizData with a chosen argument, exact
 * answer and user answer; iNumQuestion keeps its default unless a test sets it.
 */
package com.telreza.quiz.patente.autofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rules the screens rest on: counting, the pass mark, statistics and the draws. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static QuizData item(int arg, int exact, int user) {
		QuizData q = new QuizData();
		q.iNumArgument = arg;
		q.iExactResp = exact;
		q.iUserResp = user;
		return q;
	}

	@Test
	public void sheetCountsAnswersAndFindsTheNextUnanswered() {
		ExamData sheet = new ExamData();
		// A sheet with no items gives -2, set apart from -1, which means every item is answered.
		assertEquals(-2, sheet.GeNextNoAnsQuizIndex());
		sheet.iCurQuizItems = new QuizData[] {
				item(0, 1, QuizData.RESPONSE_TRUE), item(0, 1, QuizData.RESPONSE_FALSE), item(3, 0, QuizData.RESPONSE_TRUE),
				item(3, 0, QuizData.RESPONSE_FALSE), item(4, -1, QuizData.RESPONSE_TRUE), item(4, 1, QuizData.RESPONSE_NONE)};
		// Two items are counted right, two wrong and one unanswered, so one of the six items falls
		// in none of these counts.
		assertEquals(2, sheet.GetTotExact());
		assertEquals(2, sheet.GetTotErrors());
		assertEquals(1, sheet.GetTotNoAnsw());

		// UpdateStatistic tallies by argument number. Argument 0 has two items, argument 3 one
		// failure and argument 4 one correct answer, while index 5 has no items and stays 0.
		sheet.UpdateStatistic();
		assertEquals(2, sheet.curArgStat_Tot[0]);
		assertEquals(1, sheet.curArgStat_Fail[3]);
		assertEquals(1, sheet.curArgStat_Ok[4]);           // no answer array: counted as correct
		assertEquals(0, sheet.curArgStat_Tot[5]);

		// The active item is 0, so the scan finds item 5 as the only blank one; once item 5 is
		// answered the result is -1.
		assertEquals(5, sheet.GeNextNoAnsQuizIndex());     // scans on from the active item, wrapping
		sheet.iCurQuizItems[5].iUserResp = QuizData.RESPONSE_TRUE;
		assertEquals(-1, sheet.GeNextNoAnsQuizIndex());
	}

	@Test
	public void moreThanFourErrorsFailsTheExam() {
		ExamSimulationActivity exam = Robolectric.buildActivity(ExamSimulationActivity.class).setup().get();
		QuizData[] items = exam.curExamData.iCurQuizItems;
		// Five wrong answers, one more than QuizTest's passing run, must end in RESPINTO.
		for (int i = 0; i < items.length; i++) {
			boolean wrong = i < 5;
			items[i].iUserResp = (items[i].iExactResp == QuizData.RESPONSE_TRUE) != wrong ? QuizData.RESPONSE_TRUE : QuizData.RESPONSE_FALSE;
		}
		exam.showDialog(ExamSimulationActivity.DIALOG_END_EXAM);
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("RESPINTO"));
		// Each UpdateStatistic call records the exam again: two calls store two failed exams and 2
		// x 40 = 80 answers over all arguments.
		exam.UpdateStatistic();
		exam.UpdateStatistic();
		ExamData stored = new ExamData();
		stored.LoadStatistic(ExamData.NAME_STAT_DATA, exam);
		assertEquals(2, stored.iTotQuizFail);
		assertEquals(0, stored.iTotQuizOk);
		assertEquals(2, stored.iTotQuizTerm);
		int answered = 0;
		for (int a = 0; a < ExamData.MAX_ARG_NUM; a++) answered += stored.curArgStat_Tot[a];
		assertEquals(80, answered);
	}

	@Test
	public void quizCountersStayWithinTwoOfEachOther() {
		Activity any = Robolectric.buildActivity(Activity.class).get();
		StatisticData stat = new StatisticData(any);
		// Argument 0 has 3 quizzes. Three right answers leave the right count at 2. One failure
		// then lets it reach 3, so the right count stays at most two above the failure count, with
		// 4 answers in all.
		assertEquals(3, stat.GetNumQuizForArgs(0));
		for (int i = 0; i < 3; i++) stat.IncQuizOkResp(0, 1);
		assertEquals(2, stat.GetQuizOkResp(0, 1));
		stat.IncQuizFailResp(0, 1);
		stat.IncQuizOkResp(0, 1);
		assertEquals(3, stat.GetQuizOkResp(0, 1));
		assertEquals(4, stat.GetQuizNumResp(0, 1));
		// Quiz index 3 is past argument 0's three quizzes and argument 25 is past the last index
		// 24; both calls return 0.
		assertEquals(0, stat.IncQuizOkResp(0, 3));        // past the argument's quizzes: ignored
		assertEquals(0, stat.IncQuizFailResp(25, 0));

		ExamData sheet = new ExamData();
		QuizData failed = item(2, 0, QuizData.RESPONSE_TRUE), unanswered = item(2, 1, QuizData.RESPONSE_NONE);
		unanswered.iNumQuestion = 1;
		sheet.iCurQuizItems = new QuizData[] {failed, unanswered};
		// From the sheet, the wrong answer adds one failure to quiz (2,0), and the unanswered quiz
		// (2,1) records nothing.
		stat.UpdateStatisticData(sheet);
		assertEquals(1, stat.GetQuizFailResp(2, 0));
		assertEquals(0, stat.GetQuizNumResp(2, 1));

		// Saving and loading under NAME_STAT_QUIZ must bring back both the right and the failed
		// counts.
		stat.SaveStatisticData(StatisticData.NAME_STAT_QUIZ, any);
		StatisticData loaded = new StatisticData(any);
		loaded.LoadStatisticData(StatisticData.NAME_STAT_QUIZ, any);
		assertEquals(3, loaded.GetQuizOkResp(0, 1));
		assertEquals(1, loaded.GetQuizFailResp(2, 0));
	}

	@Test
	public void drawsNeverRepeat() {
		UniqueRandom rnd = new UniqueRandom();
		// Fills 5 values starting at 10, that is 10 to 14. Five draws give each value once, and a
		// draw from the emptied pool gives 0.
		rnd.RndIntFill(5, 10);
		Set<Integer> drawn = new HashSet<Integer>();
		for (int i = 0; i < 5; i++) drawn.add(rnd.RndGetNextVal());
		assertEquals(Set.of(10, 11, 12, 13, 14), drawn);
		assertEquals(0, rnd.RndGetNextVal());

		Vector<Integer> pool = new Vector<Integer>(java.util.List.of(7, 8, 9));
		// RndInitialize draws from a copy, so the pool keeps all 3 values. RndGetNextValFromVect
		// removes from the vector it is given, so the loop ends once all three are drawn.
		rnd.RndInitialize(pool);
		rnd.RndGetNextVal();
		assertEquals(3, pool.size());                      // a copy is drawn from
		Set<Integer> fromPool = new HashSet<Integer>();
		while (!pool.isEmpty()) fromPool.add(rnd.RndGetNextValFromVect(pool));
		assertEquals(Set.of(7, 8, 9), fromPool);
	}

	@Test
	public void everyIndexIsDrawnAsOften() throws Exception {
		UniqueRandom rnd = new UniqueRandom();
		int[] fromFill = new int[4], fromVect = new int[4];
		// 4000 draws over 4 values expect 1000 each, and the accepted range is 800 to 1200 for
		// both draw methods.
		for (int i = 0; i < 4000; i++) {
			rnd.RndIntFill(4, 0);
			fromFill[rnd.RndGetNextVal()]++;
			fromVect[rnd.RndGetNextValFromVect(new Vector<Integer>(java.util.List.of(0, 1, 2, 3)))]++;
		}
		for (int v = 0; v < 4; v++) {
			assertTrue(fromFill[v] > 800 && fromFill[v] < 1200);
			assertTrue(fromVect[v] > 800 && fromVect[v] < 1200);
		}

		Activity any = Robolectric.buildActivity(Activity.class).get();
		ExamData sheet = new ExamData();
		int thirdQuiz = 0, lastStatement = 0;
		for (int n = 0; n < 10; n++) {
			// Ten sheets of 40 give 400 items. The a<arg>_g<quiz>_v array lists a quiz's
			// statements, and iNumIndex is the chosen one. The thresholds sit well below the
			// counts expected when every choice is equally likely.
			Thread.sleep(2);                                   // each sheet seeds from the clock
			sheet.CreateStd(any);
			for (QuizData q : sheet.iCurQuizItems) {
				if (q.iNumQuestion == 2) thirdQuiz++;
				int id = any.getResources().getIdentifier("a" + (q.iNumArgument + 1) + "_g" + (q.iNumQuestion + 1) + "_v", "array", any.getPackageName());
				if (q.iNumIndex == any.getResources().getIntArray(id).length - 1) lastStatement++;
			}
		}
		assertTrue(thirdQuiz > 70);                            // about 133 of 400 when all are as likely
		assertTrue(lastStatement > 60);                        // about 115 of 400
	}
}
