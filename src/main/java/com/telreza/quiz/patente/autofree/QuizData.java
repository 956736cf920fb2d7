/*
 * Plain record of one question's argument, number and index, with exact and user answers coded -1
 * (none), 1 (true) or 0 (false).
 */
package com.telreza.quiz.patente.autofree;

public class QuizData {

	public int iNumArgument=0;
	public int iNumQuestion=0;
	public int iNumIndex=0;
	static int RESPONSE_NONE = -1;
	static int RESPONSE_TRUE = +1;
	static int RESPONSE_FALSE = 0;
	public int iExactResp = RESPONSE_NONE;
	public int iUserResp = RESPONSE_NONE;
	
}
