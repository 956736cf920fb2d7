/*
 * Draws integers from a pool without repeats. RndIntFill or RndInitialize fills the pool, and each
 * RndGetNextVal call removes and returns one randomly chosen element. iRestValues holds the
 * highest valid pool index, so it drops to -1 once the pool is empty and later draws return 0.
 */
package com.telreza.quiz.patente.autofree;

import java.util.Date;
import java.util.Random;
import java.util.Vector;

public class UniqueRandom {
	
	private Random randGen;
	private int iCurTotValues;
	private int iRestValues;
	private Vector<Integer> ArgIndex = null;
	
	public UniqueRandom(){
		ArgIndex = null;
		iCurTotValues = 0;
		iRestValues = 0;
		randGen = new Random();
		RndResetByTime();
	}
	
/**
 * Seeds from the current time in milliseconds, so two resets in the same millisecond give the same
 * sequence.
 */
public void RndResetByTime()
{
	Date CurDate = new Date(); 
	randGen.setSeed(CurDate.getTime());
}	
	

public int RndGetTotVal()
{ 
	return iCurTotValues;
}	

public int RndGetRestVal()
{ 
	return iRestValues;
}	

public int RndGetNextVal()
{
   int ArgIndxSel = 0;
   int RetVal = 0;
   
   if( iRestValues < 0)
	 return 0;
	
   try {
   		 // iRestValues is the highest valid index, not the count. nextFloat is below 1, so the
   		 // product truncates to each index from 0 to iRestValues equally often.
   		 ArgIndxSel = (int) (randGen.nextFloat() * (iRestValues + 1)); 		 
	     RetVal = ArgIndex.elementAt(ArgIndxSel).intValue();
	     ArgIndex.removeElementAt(ArgIndxSel);
	     iRestValues--;
   }
   catch(Exception e)  
   {	   
   	     // Reached, for example, before any fill, when ArgIndex is still null while iRestValues is
   	     // 0.
   	     RetVal = 0;
   }
   return RetVal; 
}

/**
 * Draws from and shrinks the caller's vector rather than the internal pool; an empty vector gives
 * 0.
 */
public int RndGetNextValFromVect(Vector<Integer> Elems)
{
   int ArgIndxSel = 0;
   int RetVal = 0;
   int MaxIndex;
   
   MaxIndex = Elems.size()-1;
   
   if(MaxIndex < 0)
	 return 0;
	
   try {
   		 ArgIndxSel = (int) (randGen.nextFloat() * (MaxIndex + 1)); 		 
	     RetVal = Elems.elementAt(ArgIndxSel).intValue();
	     Elems.removeElementAt(ArgIndxSel);
   }
   catch(Exception e)  
   {	   
   	     RetVal = 0;
   }
   return RetVal; 
}

/**
 * Fills the pool with consecutive values: TotVal 5 and iStartVal 1 give 1 to 5, with iRestValues
 * 4.
 */
public void RndIntFill(int TotVal, int iStartVal)
{
	 ArgIndex = new Vector<Integer>(TotVal);
	 iCurTotValues = TotVal;
	 iRestValues = TotVal - 1;
	      	   	   
   	  for (int iCnt=0; iCnt<TotVal; iCnt++) 
	  {
	   	   ArgIndex.addElement(new Integer(iStartVal + iCnt));
	  }
	 	   
}
  
/**
 * Copies the caller's values into a new pool, so later draws remove nothing from Elements; always
 * returns -1.
 */
public int RndInitialize(Vector<Integer> Elements)
{
	 Integer clrOldInteger = null;
	 Integer clrNewInteger = null;
	 
	 int iSize = Elements.size();	 
 	 ArgIndex = new Vector<Integer>(iSize);
	  
   	  for (int iCnt=0; iCnt<iSize; iCnt++) 
	  {
   		   clrOldInteger = Elements.get(iCnt);
    	   clrNewInteger = new Integer(clrOldInteger.intValue());
   	       ArgIndex.addElement(clrNewInteger);		  
	  }	  
	  iCurTotValues = Elements.size();
	  iRestValues = Elements.size() - 1;	  
	  
	  return -1;	
}

}
