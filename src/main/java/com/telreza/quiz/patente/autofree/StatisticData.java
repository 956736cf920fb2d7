/*
 * Keeps a count of right and wrong answers for each question, grouped by argument, and stores the
 * counts in SharedPreferences. InitStatisticData must run first, and the constructor calls it,
 * because it sizes the arrays from integer resources; the other methods walk or index those arrays
 * and return early while they are null. UpdateStatisticData turns a finished ExamData into
 * IncQuizOkResp or IncQuizFailResp calls. SaveStatisticData and LoadStatisticData move the counts
 * to and from a preference file, using keys built from the same two indexes.
 */
package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class StatisticData {

	     	public static String NAME_STAT_QUIZ = "StatisticData";
	     	
	     	/**
	     	 * Number of arguments, taken from ExamData.MAX_ARG_NUM by InitStatisticData; the
	     	 * getters and incrementers use it as the bound for argument indexes.
	     	 */
	     	private int iTotArg = 0;
	     	
	     	/**
	     	 * One entry per argument, each holding that argument's question array; null until
	     	 * InitStatisticData has run with a non-null activity.
	     	 */
	     	public StatisticDataArg[] stCurStatData = null;
	
			public StatisticData(Activity clrActBaseActivity) { 
				InitStatisticData (clrActBaseActivity); 
			}

	    	/**
	    	 * Returns -1 without allocating when the activity is null, else 0. It reallocates
	    	 * every array, so any counts already held are discarded.
	    	 */
	    	public int InitStatisticData(Activity clrActBaseActivity) {
		    	
					if (clrActBaseActivity == null) return -1;

					Resources res = clrActBaseActivity.getResources();
					
					int  iFld = 0;
					int iCntArg = 0;
					int iNumQz = 0;
					iTotArg = ExamData.MAX_ARG_NUM; 
					
     				stCurStatData = new StatisticDataArg[iTotArg];				
					
					for (iCntArg=0; iCntArg<iTotArg; iCntArg++)
			   		{
						stCurStatData[iCntArg] = new StatisticDataArg();
 						
			   			// Resource names are one-based: argument index 0 reads the integer
			   			// resource a1_tot and index 1 reads a2_tot. A missing resource gives 0
			   			// questions and an empty array for that argument.
			   			iFld = res.getIdentifier("a" + (iCntArg + 1) + "_tot", "integer", clrActBaseActivity.getPackageName());
						if ( iFld != 0)
							iNumQz = res.getInteger(iFld); 								
		    			else 
		    				iNumQz = 0;
			    					    									
						stCurStatData[iCntArg].iTotQuizArg = iNumQz;
			    		
						stCurStatData[iCntArg].stCurArgData = new StatisticDataQuiz[iNumQz]; 
						
						for (int iCntQuiz=0; iCntQuiz<iNumQz; iCntQuiz++)
						{
							stCurStatData[iCntArg].stCurArgData[iCntQuiz] = new StatisticDataQuiz();
							stCurStatData[iCntArg].stCurArgData[iCntQuiz].iNumFailResp = 0;
							stCurStatData[iCntArg].stCurArgData[iCntQuiz].iNumOkResp = 0; 
						}
			   		}
			     		    	
		    	return 0;    		
	    	}
	    					
		/**
		 * Zeros every counter in place and keeps the array sizes; returns -1 if the arrays were
		 * never built.
		 */
		public int ClearStatisticData() {

			if (stCurStatData == null) return -1;

			int iCntArg = 0;
			int iNumQz = 0; 
			
			for (iCntArg=0; iCntArg<stCurStatData.length; iCntArg++)
			{
				iNumQz = stCurStatData[iCntArg].iTotQuizArg;
				
				for (int iCntQuiz=0; iCntQuiz<iNumQz; iCntQuiz++)
				{
					stCurStatData[iCntArg].stCurArgData[iCntQuiz].iNumFailResp = 0;
					stCurStatData[iCntArg].stCurArgData[iCntQuiz].iNumOkResp = 0;
				}
			}
			return 0;
		}

    	/**
    	 * Writes two ints per question under keys with zero-based indexes, so argument 0, question
    	 * 3 gives Arg0Qz3Fl and Arg0Qz3Ok. Only questions inside the current array sizes are
    	 * written.
    	 */
    	public int SaveStatisticData(String iStringDataName, Activity clrActBaseActivity) {
			
			if (stCurStatData == null) return -1;

			SharedPreferences settings = clrActBaseActivity.getSharedPreferences(iStringDataName, Context.MODE_PRIVATE);
    	    SharedPreferences.Editor iEdit = settings.edit();
    	    
			int iCntArg = 0;
			int iNumQz = 0; 
			
			for (iCntArg=0; iCntArg<stCurStatData.length; iCntArg++)
			{
				iNumQz = stCurStatData[iCntArg].iTotQuizArg;
				
				for (int iCntQuiz=0; iCntQuiz<iNumQz; iCntQuiz++)
				{
					iEdit.putInt("Arg" + iCntArg + "Qz" + iCntQuiz + "Fl", stCurStatData[iCntArg].stCurArgData[iCntQuiz].iNumFailResp);
					iEdit.putInt("Arg" + iCntArg + "Qz" + iCntQuiz + "Ok", stCurStatData[iCntArg].stCurArgData[iCntQuiz].iNumOkResp);
				}
			}
			
			// commit writes synchronously, so the preference file is up to date when this method
			// returns.
			iEdit.commit();
			return 0;
			
	    }

	    /**
	     * Reads back the keys written by SaveStatisticData into the arrays already sized by
	     * InitStatisticData; a missing key sets that counter to 0.
	     */
	    public int LoadStatisticData(String iStringDataName, Activity clrActBaseActivity) {
			
			if (stCurStatData == null) return -1;
			
			SharedPreferences settings = clrActBaseActivity.getSharedPreferences(iStringDataName, Context.MODE_PRIVATE);
			
			int iCntArg = 0;
			int iNumQz = 0;
			String iFldName = null;
			
			for (iCntArg=0; iCntArg<stCurStatData.length; iCntArg++)
			{
				iNumQz = stCurStatData[iCntArg].iTotQuizArg;

				for (int iCntQuiz=0; iCntQuiz<iNumQz; iCntQuiz++)
				{
					iFldName = "Arg" + iCntArg + "Qz" + iCntQuiz + "Fl";					
					stCurStatData[iCntArg].stCurArgData[iCntQuiz].iNumFailResp = settings.getInt(iFldName, 0);
					iFldName = "Arg" + iCntArg + "Qz" + iCntQuiz + "Ok";
					stCurStatData[iCntArg].stCurArgData[iCntQuiz].iNumOkResp = settings.getInt(iFldName, 0);
				}
			}
			
			return 0;
	    }

	     /*
	      * gestione statistica
	      */
	    public int UpdateStatisticData(ExamData stExamData)
	    {
			int iCurNumArgQuiz = 0;
			int iCurNumQuiz = 0;
			
			// With no quiz items there is nothing to record, and the method still returns 0.
			if (stExamData.iCurQuizItems == null) return 0;
			
			int iTotTest = stExamData.iCurQuizItems.length;
			
			for (int iCurTest=0; iCurTest<iTotTest; iCurTest++)
			{
				iCurNumArgQuiz = stExamData.iCurQuizItems[iCurTest].iNumArgument;
				iCurNumQuiz = stExamData.iCurQuizItems[iCurTest].iNumQuestion;
				
				// Unanswered items change neither counter.
				if (stExamData.iCurQuizItems[iCurTest].iUserResp != QuizData.RESPONSE_NONE)
				{
					// Only a TRUE/FALSE mismatch counts as a failure. Every other answered
					// combination, including an exact value other than TRUE or FALSE, is counted
					// as correct.
					if (((stExamData.iCurQuizItems[iCurTest].iUserResp == QuizData.RESPONSE_FALSE) &&
						 (stExamData.iCurQuizItems[iCurTest].iExactResp == QuizData.RESPONSE_TRUE)) ||
						 ((stExamData.iCurQuizItems[iCurTest].iUserResp == QuizData.RESPONSE_TRUE) &&
						 (stExamData.iCurQuizItems[iCurTest].iExactResp == QuizData.RESPONSE_FALSE)))						 
						this.IncQuizFailResp(iCurNumArgQuiz, iCurNumQuiz);
					else
					    this.IncQuizOkResp(iCurNumArgQuiz, iCurNumQuiz);
				}
			}
			return 0;
	    }
	    
		int GetNumArgs()
	    {
	    	return iTotArg;
	    }

		int GetNumQuizForArgs(int iCurNumArg)
	    {
			if (stCurStatData == null) return 0;

			// Argument indexes at or beyond iTotArg read as 0 instead of throwing.
			if (iCurNumArg >= iTotArg) return 0;
			
	    	return stCurStatData[iCurNumArg].iTotQuizArg;
	    }    

		int GetQuizOkResp(int iCurNumArg, int iCurNumQuiz)
	    {
			if (stCurStatData == null) return 0;

			if (iCurNumArg >= iTotArg) return 0;

	    	if (iCurNumQuiz >= stCurStatData[iCurNumArg].iTotQuizArg) return 0;
 	    	
	    	return stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumOkResp;
	    }

		int GetQuizFailResp(int iCurNumArg, int iCurNumQuiz)
	    {
			if (stCurStatData == null) return 0;

			if (iCurNumArg >= iTotArg) return 0;

	    	if (iCurNumQuiz >= stCurStatData[iCurNumArg].iTotQuizArg) return 0;
 	    	
	    	return stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumFailResp;
	    }	    

		/**
		 * Returns the correct-answer count as read before any increment. The count grows only
		 * while it is below failures plus two, so it can lead failures by at most two. With 0
		 * failures it goes 0, 1, 2 and then stays at 2.
		 */
		int IncQuizOkResp(int iCurNumArg, int iCurNumQuiz)
	    {
	    	int iNumFailResp = 0;
	    	int iNumOkResp = 0; 
	    	
	    	if (stCurStatData == null) return 0;
	    	 	    	
			if (iCurNumArg >= iTotArg) return 0;

	    	if (iCurNumQuiz >= stCurStatData[iCurNumArg].iTotQuizArg) return 0;
 	    	
	    	iNumFailResp = stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumFailResp;
	    	iNumOkResp = stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumOkResp;
 	    	
 	    	if (iNumOkResp < (iNumFailResp + 2))
 	    	{
 	    		stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumOkResp++;
 	    	}
	    	
	    	return iNumOkResp;
	    }

		/**
		 * Works like IncQuizOkResp with the roles swapped: failures stop growing once they are two
		 * more than correct answers, and the value returned is the one read before incrementing.
		 */
		int IncQuizFailResp(int iCurNumArg, int iCurNumQuiz)
	    {
	    	int iNumFailResp = 0;
	    	int iNumOkResp = 0; 

	    	if (stCurStatData == null) return 0;

			if (iCurNumArg >= iTotArg) return 0;

	    	if (iCurNumQuiz >= stCurStatData[iCurNumArg].iTotQuizArg) return 0;
 	    	
	    	iNumOkResp = stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumOkResp;
	    	iNumFailResp = stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumFailResp;
 	    	
 	    	if (iNumFailResp < (iNumOkResp + 2))
 	    	{
 	    		stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumFailResp++;
 	    	}
 	    	
 	    	return iNumFailResp;
	    }
	    
		/**
		 * Total answers recorded for one question, or 0 for indexes past the array bounds.
		 */
		int GetQuizNumResp(int iCurNumArg, int iCurNumQuiz)
	    {
			if (stCurStatData == null) return 0;

			if (iCurNumArg >= iTotArg) return 0;

	    	if (iCurNumQuiz >= stCurStatData[iCurNumArg].iTotQuizArg) return 0;
 	    	
	    	return stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumFailResp +
	    	        stCurStatData[iCurNumArg].stCurArgData[iCurNumQuiz].iNumOkResp;
	    }
	    
}
