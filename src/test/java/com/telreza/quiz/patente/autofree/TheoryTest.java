/*
 * Checks the theory page InfoExamActivity as reached from three places: the chapter list, the
 * manual button on a quiz, and a tapped quiz in the archive. paragraphs returns the ScrollView's
 * single child, in which paragraph views and separators alternate.
 */
package com.telreza.quiz.patente.autofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The quiz archive and the theory manual. */
@RunWith(RobolectricTestRunner.class)
public class TheoryTest {

	/** The paragraphs shown on a theory page, each followed by its separator. */
	static ViewGroup paragraphs(InfoExamActivity page) {
		return (ViewGroup) ((ScrollView) page.findViewById(R.id.scrolllist)).getChildAt(0);
	}

	/**
	 * Separators take the odd places, so paragraph index i is child 2i; for example, paragraph 1
	 * is child 2.
	 */
	static String paragraph(InfoExamActivity page, int index) {
		return ((TextView) paragraphs(page).getChildAt(2 * index)).getText().toString();
	}

	@Test
	public void chapterPickedOpensItsParagraphs() {
		TheoryArgumentSelActivity select = Robolectric.buildActivity(TheoryArgumentSelActivity.class).setup().get();
		// With no chapter ticked, the button must warn and start nothing.
		select.findViewById(R.id.Button03).performClick();
		assertEquals("Occorre selezionare almeno un argomento.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(select).getNextStartedActivity());

		QuizTest.tapRow(select.getListView(), 0);
		select.findViewById(R.id.Button03).performClick();
		InfoExamActivity page = QuizTest.startNext(select, InfoExamActivity.class);
		// Chapter row 0 shows four children, that is two paragraphs, each with its separator.
		assertEquals(4, paragraphs(page).getChildCount());
		assertTrue(paragraph(page, 0).startsWith("DEFINIZIONI STRADALI"));
	}

	@Test
	public void manualButtonOpensTheTheoryOfTheQuizOnScreen() {
		ExamSimulationActivity exam = Robolectric.buildActivity(ExamSimulationActivity.class).setup().get();
		QuizData shown = exam.curQuizData;
		exam.findViewById(R.id.buttonMan).performClick();
		InfoExamActivity page = QuizTest.startNext(exam, InfoExamActivity.class);

		// The title and the resource names use 1-based numbers. The first entry of the _m array
		// names a layout, and inflating that layout gives the text the first paragraph must show.
		int arg = shown.iNumArgument + 1, quiz = shown.iNumQuestion + 1;
		assertEquals("Teoria Quiz:" + quiz + "  Arg:" + arg, QuizTest.text(page, R.id.title_par));
		String first = page.getResources().getStringArray(page.getResources().getIdentifier(
				"a" + arg + "_g" + quiz + "_m", "array", page.getPackageName()))[0];
		TextView expected = (TextView) page.getLayoutInflater().inflate(
				page.getResources().getIdentifier(first, "layout", page.getPackageName()), null);
		assertEquals(expected.getText().toString(), paragraph(page, 0));
	}

	@Test
	public void archiveMarksStatementsAndOpensTheoryOfTheTappedQuiz() {
		RepeatArgumentSelActivity select = Robolectric.buildActivity(RepeatArgumentSelActivity.class).setup().get();
		// Row 1 opens the archive of argument 2. Each quiz starts with a title row holding ArgTit
		// and img_b6, followed by statement rows holding ArgName ending in VERO or ArgNameF ending
		// in FALSO. secondQuiz keeps the list position of the second title.
		QuizTest.tapRow(select.getListView(), 1);
		select.findViewById(R.id.Button03).performClick();
		RepeatArgumentActivity archive = QuizTest.startNext(select, RepeatArgumentActivity.class);

		ListView rows = archive.getListView();
		int titles = 0, vero = 0, falso = 0, secondQuiz = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) rows.getAdapter().getItem(i);
			if (row.containsKey("ArgTit")) {
				titles++;
				assertEquals(R.drawable.img_b6, row.get("ArgImg"));
				if (titles == 2) secondQuiz = i;
			} else if (row.containsKey("ArgName")) {
				vero++;
				assertTrue(row.get("ArgName").toString().endsWith("=VERO"));
			} else {
				falso++;
				assertTrue(row.get("ArgNameF").toString().endsWith("=FALSO"));
			}
		}
		assertEquals(3, titles);
		assertTrue(vero > 0 && falso > 0);
		// Row 1 is the first statement: exactly one of its green and red text views must hold
		// text.
		ViewGroup firstStatement = (ViewGroup) rows.getAdapter().getView(1, null, rows);
		TextView green = (TextView) firstStatement.findViewById(R.id.txt_v);
		TextView red = (TextView) firstStatement.findViewById(R.id.txt_f);
		assertTrue(green.getText().length() > 0 != red.getText().length() > 0);

		// Tapping the second title must open the theory of quiz 2 of argument 2.
		QuizTest.tapRow(archive.getListView(), secondQuiz);
		InfoExamActivity page = QuizTest.startNext(archive, InfoExamActivity.class);
		assertEquals("Teoria Quiz:2  Arg:2", QuizTest.text(page, R.id.title_par));
		assertTrue(paragraph(page, 0).startsWith("SEGNALI DI PERICOLO"));
	}
}
