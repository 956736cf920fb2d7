/*
 * Holds one argument's question count and its array of question counters.
 */
package com.telreza.quiz.patente.autofree;

public class StatisticDataArg {
 	public int iTotQuizArg = 0;
	public StatisticDataQuiz[] stCurArgData;
}
