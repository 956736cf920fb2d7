/*
 * Renders the two statistics charts into a bitmap and checks pixel colours at positions computed
 * here. The map takes per-quiz keys from NAME_STAT_QUIZ, and the bars take per-argument totals
 * from NAME_STAT_DATA. rowY and the x offsets repeat the charts' layout fractions, so a change to
 * those fractions must be matched here.
 */
package com.telreza.quiz.patente.autofree;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The statistics drawn from the recorded answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticTest {

	/**
	 * A fixed size makes every fraction give a known pixel position.
	 */
	static final int W = 1000, H = 2000;

	/** Draws the screen's chart on a W x H bitmap. */
	static Bitmap draw(Activity screen) {
		// The chart is the first child of the content view. It is laid out at W x H before
		// drawing, since no real window sizes it.
		View chart = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		chart.layout(0, 0, W, H);
		chart.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Middle height of the bars of argument row (0-based), as both charts lay them out. */
	static int rowY(int row) {
		// rowHeight = 2000 x 0.0105 x 3 = 63. Row 0 gives 100 + 126 - 15.75 = 210.25, which
		// becomes 210, and row 1 gives 273.
		float rowHeight = H * 0.0105f * 3;
		return (int) (H * 0.05f + rowHeight * (2 + row) - rowHeight * 0.25f);
	}

	/**
	 * Arguments come in key and value pairs; each value is parsed as an int and all are committed
	 * together.
	 */
	static void record(String file, String... keysAndValues) {
		android.content.SharedPreferences.Editor edit = Robolectric.buildActivity(Activity.class).get()
				.getSharedPreferences(file, 0).edit();
		for (int i = 0; i < keysAndValues.length; i += 2) edit.putInt(keysAndValues[i], Integer.parseInt(keysAndValues[i + 1]));
		edit.commit();
	}

	@Test
	public void mapShowsOneCellPerQuizByItsAnswers() {
		// For argument 1 (row 1), quiz 0 with one right answer must be green. Quiz 1 with two
		// failures and one right answer must be red, and unanswered quiz 2 gray, as is all of row
		// 0. Cells are 260 wide from x = 170, so the centres are at 300, 560 and 820.
		record(StatisticData.NAME_STAT_QUIZ, "Arg1Qz0Ok", "1", "Arg1Qz1Fl", "2", "Arg1Qz1Ok", "1");
		Bitmap map = draw(Robolectric.buildActivity(StatisticActivityMap.class).setup().get());
		float cellWidth = W * 0.78f / 3, x0 = W * 0.17f;
		assertEquals(Color.GREEN, map.getPixel((int) (x0 + cellWidth * 0.5f), rowY(1)));
		assertEquals(Color.RED, map.getPixel((int) (x0 + cellWidth * 1.5f), rowY(1)));
		assertEquals(Color.GRAY, map.getPixel((int) (x0 + cellWidth * 2.5f), rowY(1)));
		assertEquals(Color.GRAY, map.getPixel((int) (x0 + cellWidth * 0.5f), rowY(0)));
	}

	@Test
	public void barsShowCorrectAndFailedShares() {
		// Argument 0 has 3 right answers out of 4, so green fills 75% of the 780-pixel width from
		// x0 = 177.2, up to about 762. Points at 0.7 (723) and 0.74 (754) fall in green, and 0.8
		// (801) falls in red.
		record(ExamData.NAME_STAT_DATA, "StatListTot0", "4", "StatListOk0", "3", "StatListFailt0", "1");
		Bitmap bars = draw(Robolectric.buildActivity(StatisticActivity.class).setup().get());
		float x0 = W * 0.17f + W * 0.12f * 0.06f, full = W * 0.78f;
		assertEquals(Color.GREEN, bars.getPixel((int) (x0 + full * 0.7f), rowY(0)));
		assertEquals(Color.RED, bars.getPixel((int) (x0 + full * 0.8f), rowY(0)));
		assertEquals(Color.GREEN, bars.getPixel((int) (x0 + full * 0.74f), rowY(0)));
	}
}
