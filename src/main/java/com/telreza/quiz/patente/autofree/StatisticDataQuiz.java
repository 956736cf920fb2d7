/*
 * Right and wrong answer counters for a single question.
 */
package com.telreza.quiz.patente.autofree;

public class StatisticDataQuiz {
 	public int iNumOkResp = 0;
 	public int iNumFailResp = 0;    	
}
