/*
 * Builds and holds one quiz session. The builders read Android integer and integer-array resources
 * named a{arg}_tot, a{arg}_g{n}_i and a{arg}_g{n}_v, stage the chosen questions, shuffle them into
 * iCurQuizItems and record in isQuizCreated which builder ran. Callers then move the shared cursor
 * iCurActiveQuiz with the Ge* methods, copy items out and back with GetSingleQuiz and
 * SetSingleQuiz, and score them with GetTotErrors, GetTotExact, GetTotNoAnsw and UpdateStatistic.
 * The selection, the per-argument statistics, the options, the manual-reading position and the
 * quiz itself are each saved to and loaded from a SharedPreferences file whose name the caller
 * passes. Every Load* method except Load first clears curArgSelection, so LoadSelList has to run
 * after the others for a loaded selection to survive.
 */
package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Date;
import java.util.Random;
import java.util.Vector;

/**
 * One instance carries the whole session state. The builders replace iCurQuizItems wholesale,
 * while the statistics and the selection sit alongside it and are not touched by a rebuild.
 */
public class ExamData {
	
	/**
	 * The quiz being taken, or null before any build and after DestroyAll. Its length is 40 after
	 * CreateStd(Activity) and equals the number of staged items after the other builders, so code
	 * should use GetTotQuiz rather than CUR_QUIZ_NUM.
	 */
	public QuizData[] iCurQuizItems;
	
	//Array associati ai miei argomenti pricipali
	public static int CUR_QUIZ_NUM=40;
	/**
	 * CUR_QUIZ_NUM sizes the staging buffer of every builder except CreateAllOfArg. MAX_ARG_NUM is
	 * the length of curArgSelection and of the three per-argument statistic arrays, where index i
	 * stands for argument number i+1.
	 */
	public static int MAX_ARG_NUM=25;
	/**
	 * One-based argument numbers from which CreateStd takes two questions each. With the ten in
	 * normArgs taking one each, 15×2+10×1 gives exactly CUR_QUIZ_NUM = 40. The loops run to
	 * iTotArgMain, not mainArgs.length, so the two must stay equal.
	 */
	public int[] mainArgs={2,3,4,5,6,7,11,12,13,14,15,17,19,21,22};
	/**
	 * One-based argument numbers that give one question each to CreateStd. Together with mainArgs
	 * they cover 1 to 25, each exactly once. The loops are bounded by iTotArgNorm, which must
	 * equal this length.
	 */
	public int[] normArgs={1,8,9,10,16,18,20,23,24,25};		

	//Variabili dedicate alla creazione del quiz
	public static int MODE_QUIZ_STD=0;
	/**
	 * Values stored in iCurMode: both CreateStd overloads set MODE_QUIZ_STD, both CreateFromSelArg
	 * overloads set MODE_QUIZ_ARGSEL, and CreateAllOfArg sets MODE_QUIZ_ARGALL.
	 */
	public static int MODE_QUIZ_ARGSEL=1;
	public static int MODE_QUIZ_ARGALL=2;
		  
////////////////////////////////////////////////////////////
//Argomenti e varibili del postamento manuale dell'utente
	public static int MAX_MAN_NUM=20;
	/**
	 * Twenty-five argument titles, as many as MAX_ARG_NUM.
	 */
	public static String[] GENRES={"Definizioni stradali, traffico, veicoli - Doveri del conducente nell'uso della strada - Convivenza civile ed uso responsabile della strada.",
			"Segnali di pericolo."
			,"Segnali di divieto."
			,"Segnali di obbligo."
			,"Segnali di precedenza."
			,"Segnaletica orizzontale."
			,"Segnalazioni semaforiche e degli agenti del traffico."
			,"Segnali di indicazione."
			,"Segnali complementari, segnali temporanei e di cantiere."
			,"Pannelli integrativi dei segnali."
			,"Limiti di velocità, pericolo e intralcio alla circolazione."
			,"Distanza di sicurezza."
			,"Norme sulla circolazione dei veicoli."
			,"Esempi di precedenza (ordine di precedenza agli incroci)."
			,"Norme sul sorpasso."
			,"Norme varie (ingombro della carreggiata, circolazione su autostrade e strade extraurbane principali, trasporto di persone, pannelli sui veicoli, etc.)."
			,"Fermata, sosta, arresto e partenza."
			,"Uso delle luci e dei dispositivi acustici, spie e simboli."
			,"Dispositivi di equipaggiamento, funzione ed uso: cinture di sicurezza, sistemi di ritenuta per bambini, casco protettivo e abbigliamento di sicurezza."
			,"Patenti di guida, sistema sanzionatorio, documenti di circolazione, obblighi verso agenti, uso di lenti e altri apparecchi."
			,"Incidenti stradali e comportamenti in caso di incidente."
			,"Guida in relazione alle qualità e condizioni fisiche e psichiche, alcool, droga, farmaci e primo soccorso."
			,"Responsabilità civile, penale e amministrativa, assicurazione r.c.a. e altre forme assicurative legate al veicolo."
			,"Limitazione dei consumi, rispetto dell'ambiente e inquinamento."
			,"Elementi costitutivi del veicolo, manutenzione ed uso, stabilità e tenuta di strada, comportamenti e cautele di guida."};
	
	/**
	 * Twenty titles, as many as MAX_MAN_NUM and as the entries of iManTotPars and iManArgOrder.
	 */
	public static String[] GENMAN={"Definizioni stradali, Comportamento in autostrada"
			,"Segnali di pericolo."
			,"Segnali di divieto."
			,"Segnali di obbligo."
			,"Segnali di precedenza."
			,"Segnaletica orizzontale."
			,"Semafori, Agenti di Polizia Stradale."
			,"Segnali di indicazione."
			,"Segnali complementari e di cantiere."
			,"Pannelli integrativi dei segnali."
			,"Velocità, distanza di sicurezza, limiti"
			,"Incroci e precedenza (ordine di precedenza agli incroci)."
			,"Sorpasso, Posizione veicoli, Cambi di direzione."
			,"Fermata, Sosta, Arresto e Partenza, Triangolo."
			,"Dispositivi luminosi ed acustici."
			,"Veicolo, Sistemi di ritenuta, Lenti, Assicurazioni."
			,"Carta di circolazione, Patente."
			,"Incidenti, soccorso, stato fisico del conducente."
			,"Carico dei veicoli, sicurezza e cause di incidenti."
			,"Pannelli, Traino, Inquinamento."};
	
	/**
	 * Twenty counts, one per position of GENMAN.
	 */
	public static int[] iManTotPars={38,14,39,32,26,60,16,9,14,29,24,33,10,21,13,24,24,32,13,31};
	/**
	 * Holds each number from 1 to 20 exactly once.
	 */
	public static int[] iManArgOrder={14,1,3,4,2,12,11,6,7,5,9,8,10,13,18,20,15,17,16,19};
	
	/**
	 * Manual-reading position, kept by LoadManArgSel and SaveManArgSel. The key for this first
	 * field is ManArgSel, while the other three use their field names as keys.
	 */
	public int curManArgSel=0;
	public int curManQuizASel=0;
	public int curManQuizISel=0;
	public int curManQuizCodSel=0;
	
////////////////////////////////////////////////////////////
	
	public static String NAME_STD_QUIZ="StandardQuiz";
	public static String NAME_ARG_QUIZ="ArgSelQuiz";
	public static String NAME_ARGALL_QUIZ="ArgAllQuiz";
	public static String NAME_SEL_LIST="ArgSelList";
	public static String NAME_STAT_DATA="StatDataList";
	public static String NAME_MANARG_DATA="ManArgSel";
	public static String PREFS_NAME="MyPrefsFile";

	/**
	 * Entry counts of mainArgs and normArgs, used as the loop bounds of both CreateStd overloads.
	 */
	public static int iTotArgMain=15;
	public static int iTotArgNorm=10;
	
	/**
	 * Values for iCurVisMode. SetVisMode stores any int without checking it against these.
	 */
	public static int VIS_MODE_RESP 	=0;
	public static int VIS_MODE_RESULT_P=1;
	public static int VIS_MODE_RESULT_F=2;

	/**
	 * Selection flags indexed by argument number minus one; any non-zero value counts as selected,
	 * as GetTotArgSel shows. The array is built in the field initializer, so it already exists
	 * when the constructor calls ClearSelList.
	 */
	public int curArgSelection[]=new int[MAX_ARG_NUM];
	/**
	 * Per-sheet totals, incremented by AddSchedFailResultToStatistic and
	 * AddSchedOkResultToStatistic and persisted under keys that end in MAX_ARG_NUM.
	 */
	public int iTotQuizTerm;
	public int iTotQuizOk;
	public int iTotQuizFail;
	/**
	 * Per-argument counters indexed by iNumArgument, which is the argument number minus one. As
	 * long as only the Add*ResultToStatistic methods and ClearAllStat change them, Tot equals Ok
	 * plus Fail.
	 */
	public int curArgStat_Tot[];
	public int curArgStat_Ok[];
	public int curArgStat_Fail[];
	
	/**
	 * Option values stored whole under the keys ModeOption and CurStatOption; this class never
	 * interprets them.
	 */
	public int CurModeOption;
	public int CurStatOption;
	
	public StatisticDataQuiz[] curMemQuizData;

	private int iCurMode; 
	public  int iCurVisMode;
	
	/**
	 * 0 means no quiz is built. Otherwise it names the builder that last succeeded: 1 for
	 * CreateStd(Activity), 2 for CreateStd with statistics or either CreateFromSelArg, 3 for
	 * CreateAllOfArg. DestroyAll returns it to 0, and the cursor, Save and Load methods test it
	 * before touching iCurQuizItems.
	 */
	private int isQuizCreated;
	/**
	 * Cursor into iCurQuizItems, read by the one-argument GetSingleQuiz and SetSingleQuiz and
	 * moved by the Ge* methods. DestroyAll resets it to 0.
	 */
	private int iCurActiveQuiz;
	
	/**
	 * Name of the preferences file last passed to any Load or Save method; each of those methods
	 * overwrites it.
	 */
	private String CurFileName;
	
	/**
	 * The order matters here: the three statistic arrays are allocated before ClearAllStat, which
	 * writes into them.
	 */
	public ExamData() {
		iCurMode=MODE_QUIZ_STD;
		iCurVisMode=VIS_MODE_RESP;
		
		iCurQuizItems=null;
		isQuizCreated=0;
		iCurActiveQuiz=0;
		ClearSelList();
		iTotQuizTerm=0;
		iTotQuizOk=0;
		iTotQuizFail=0;
		
		curArgStat_Tot=new int[MAX_ARG_NUM];
		curArgStat_Ok=new int[MAX_ARG_NUM];
		curArgStat_Fail=new int[MAX_ARG_NUM];
		ClearAllStat();
		
		CurFileName=NAME_STD_QUIZ;
		curMemQuizData=new StatisticDataQuiz[MAX_ARG_NUM];
		
	}
	
	////////////////////////////////////////////////////////////////////////
	//GESTIONE QUIZ
	////////////////////////////////////////////////////////////////////////
	
	//Crea il quiz di tipo standard
	public void CreateStd(Activity activity) {
		  // Builds a fixed 40-item quiz with no regard to past answers. Two distinct questions
		  // from each argument in mainArgs and one from each in normArgs are staged in
		  // tmpQuizItemsIT, then copied into iCurQuizItems in random order. For each question a
		  // variant index is drawn from the a{arg}_g{n}_i array, and the expected answer is read
		  // from the same index of the a{arg}_g{n}_v array, so those two arrays run in parallel.
		  Resources res = activity.getResources();
		  int resId;
		  
		  int iRndIntMax=0;
		  int iIndexMax;
		  int iRndIndex;
		  int iNumQuest;
		  int iNumIndex;
		  int iNumResp;
		  int iTotQuest=0;
		  int[] CurIVect; 
		  int[] CurVVect;
		  
		  Random rnd = new Random();
		  // The seed comes from the millisecond clock, so two builds within the same millisecond
		  // draw identical quizzes.
		  rnd.setSeed(new Date().getTime());
		  
		  int iNumQuest1,iNumIndex1,iNumResp1;
		  int iNumQuest2,iNumIndex2,iNumResp2;
		  
		  Vector<Integer> MyVector;  
		  
		  iCurMode=MODE_QUIZ_STD;
		  
		  // DestroyAll also resets the cursor and isQuizCreated. When iCurQuizItems is already
		  // null, neither is touched.
		  if(iCurQuizItems!=null) {
				DestroyAll();
		  }
		  iCurQuizItems=new QuizData[CUR_QUIZ_NUM];
		  
		  QuizData tmpQuizItemsIT[]=new QuizData[CUR_QUIZ_NUM];
		  int iTmpCnt=0;
		  
		  for(int i=0;i<iTotArgMain;i++) {
			  
			  try {
				  int iCurParamArg=mainArgs[i];
				  // A missing a{arg}_tot resource gives id 0 and leaves iTotQuest at 0, so the
				  // argument is skipped.
				  resId= res.getIdentifier("a"+iCurParamArg+"_tot", "integer", activity.getPackageName());
				  iTotQuest=0;
				  if(resId!=0) {
					iTotQuest=res.getInteger(resId);
				  }
				  
				  if(iTotQuest>0) {
				
					//CreaVettoreRndPerSubArgumenti
					MyVector=new Vector<Integer>(iTotQuest);
					
					//Inserisco i valori e li estraggo casualmente
					for(int k=0;k<iTotQuest;k++) {
						// MyVector holds the question numbers still available for this argument.
						// Drawing by position and removing the drawn entry keeps the two questions
						// distinct.
						MyVector.addElement(new Integer(k));
					}
					// iRndIntMax tracks the vector size minus one. nextFloat lies in [0,1), so the
					// draw truncates to 0..iRndIntMax; with 5 questions, 0.93×5=4.65 gives
					// position 4.
					iRndIntMax=iTotQuest-1;
					
					//Primo
					iRndIndex=(int)(rnd.nextFloat()*(iRndIntMax+1));
					iNumQuest1=MyVector.elementAt(iRndIndex); 
					MyVector.removeElementAt(iRndIndex); 
					// Keeps the bound at the remaining size minus one, so the second draw only
					// reaches positions that still exist.
					iRndIntMax--;
					
					//Cerco l'array delle domande
					resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest1+1)+"_i", "array", activity.getPackageName());
					
					// Without an _i array the variant stays 0.
					iNumIndex1=0;
					if(resId!=0) {
						 CurIVect= res.getIntArray(resId);
						 iIndexMax=0;
						 if(CurIVect!=null) {
							 iIndexMax=CurIVect.length-1;
						 }
						 // Draws a variant from 0 to length-1; an _i array of 3 entries gives 0, 1
						 // or 2.
						 iNumIndex1=(int)(rnd.nextFloat()*(iIndexMax+1));
					}
					
					//Cerco l'array delle risposte
					resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest1+1)+"_v", "array", activity.getPackageName());
					
					if(resId!=0) {
						 CurVVect= res.getIntArray(resId);
						 // The variant index drawn from the _i array is used directly on the _v
						 // array, so _v must be at least as long.
						 iNumResp1=CurVVect[iNumIndex1];
					} else {
						 // Without a _v array the expected answer stays RESPONSE_NONE.
						 // UpdateStatistic then counts any answer to it as correct, while
						 // GetTotErrors and GetTotExact count it in neither total.
						 iNumResp1=QuizData.RESPONSE_NONE;
					}
					
					//-----------------------
					
					//Secondo
					iRndIndex=(int)(rnd.nextFloat()*(iRndIntMax+1));
					// The second draw uses the shrunken vector, so it cannot repeat iNumQuest1.
					iNumQuest2=MyVector.elementAt(iRndIndex); 
					MyVector.removeElementAt(iRndIndex); 
					
					resId= res.getIdentifier("a"+iCurParamArg+"_g"+ (iNumQuest2+1) +"_i", "array", activity.getPackageName());
					
					iNumIndex2=0;
					if(resId!=0) {
						 CurIVect= res.getIntArray(resId);
						 iIndexMax=0;
						 if(CurIVect!=null) {
							 iIndexMax=CurIVect.length-1;
						 }
						 iNumIndex2=(int)(rnd.nextFloat()*(iIndexMax+1));
					}
					
					//Cerco l'array delle risposte
					resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest2+1)+"_v", "array", activity.getPackageName());
					
					if(resId!=0) {
						 CurVVect= res.getIntArray(resId);
						 iNumResp2=CurVVect[iNumIndex2];
	 				} else {
						 iNumResp2=QuizData.RESPONSE_NONE;
					}

					if(iTmpCnt<tmpQuizItemsIT.length) {
						tmpQuizItemsIT[iTmpCnt]=new QuizData();
						// iNumArgument is stored zero-based (argument 2 becomes 1) to match the
						// statistic arrays. iNumQuestion is zero-based too, and the resource names
						// add 1 back.
						tmpQuizItemsIT[iTmpCnt].iNumArgument=iCurParamArg-1;
						tmpQuizItemsIT[iTmpCnt].iNumQuestion=iNumQuest1;
						tmpQuizItemsIT[iTmpCnt].iNumIndex=iNumIndex1;
						tmpQuizItemsIT[iTmpCnt].iExactResp=iNumResp1;
						iTmpCnt++;
						
						tmpQuizItemsIT[iTmpCnt]=new QuizData();
						tmpQuizItemsIT[iTmpCnt].iNumArgument=iCurParamArg-1;
						tmpQuizItemsIT[iTmpCnt].iNumQuestion=iNumQuest2;
						tmpQuizItemsIT[iTmpCnt].iNumIndex=iNumIndex2;
						tmpQuizItemsIT[iTmpCnt].iExactResp=iNumResp2;
						iTmpCnt++;
					} else {
						break;
					}
				  }
			  } catch(Exception e) {
				  // An exception anywhere in one argument resets the staging count to 0 and the
				  // loop goes on, so later arguments overwrite the buffer from slot 0.
				  iTmpCnt=0;
			  }
		  }
		  
		  //genero i quiz generali
		  for(int i=0;i<iTotArgNorm;i++) {
			  
			  try {
				  int iCurParamArg=normArgs[i];
				  resId= res.getIdentifier("a"+iCurParamArg+"_tot", "integer", activity.getPackageName());
				  iTotQuest=0;
				  if(resId!=0) {
					iTotQuest=res.getInteger(resId);
				  }
				  
				  if(iTotQuest>0) {
				
					//CreaVettoreRndPerSubArgumenti
					MyVector=new Vector<Integer>(iTotQuest);
					
					//Inserisco i valori e li estraggo casualmente
					for(int k=0;k<iTotQuest;k++) {
						MyVector.addElement(new Integer(k));
					}
					iRndIntMax=iTotQuest-1;
					
					//Primo
					iRndIndex=(int)(rnd.nextFloat()*(iRndIntMax+1));
					// Only one question is taken here, so nothing needs to be removed from
					// MyVector.
					iNumQuest=MyVector.elementAt(iRndIndex); 
					
					//Cerco l'array delle domande
					resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest+1)+"_i", "array", activity.getPackageName());
					iNumIndex=0;
					if(resId!=0) {
						 CurIVect= res.getIntArray(resId);
						 iIndexMax=0;
						 if(CurIVect!=null) {
							 iIndexMax=CurIVect.length-1;
						 }
						 iNumIndex=(int)(rnd.nextFloat()*(iIndexMax+1));
					}
					
					//Cerco l'array delle risposte
					resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest+1)+"_v", "array", activity.getPackageName());
					
					if(resId!=0) {
						 CurVVect= res.getIntArray(resId);
						 iNumResp=CurVVect[iNumIndex];
	 				} else {
						 iNumResp=QuizData.RESPONSE_NONE;
					}

					if(iTmpCnt<tmpQuizItemsIT.length) {
						tmpQuizItemsIT[iTmpCnt]=new QuizData();
						tmpQuizItemsIT[iTmpCnt].iNumArgument=iCurParamArg-1;
						tmpQuizItemsIT[iTmpCnt].iNumQuestion=iNumQuest;
						tmpQuizItemsIT[iTmpCnt].iNumIndex=iNumIndex;
						tmpQuizItemsIT[iTmpCnt].iExactResp=iNumResp;	
						iTmpCnt++;
					} else {
						break;
					}
				  }
			  } catch(Exception e) {
				  iTmpCnt=0;
			  }
		  }
		  
		  //CreaVettoreRndPerMioVettore
		  MyVector=new Vector<Integer>(CUR_QUIZ_NUM);
		  
		  //Inserisco i valori e li estraggo casualmente
		  for(int k=0;k<CUR_QUIZ_NUM;k++) {
				// Positions 0..39 of the staging buffer. Each position is drawn once without
				// replacement, which shuffles the staged items into iCurQuizItems.
				MyVector.addElement(new Integer(k));
		  }
		  
		  // i is the highest position still left. On the first pass i=39 and a nextFloat of 0.5
		  // picks position 20; then 39 entries remain and i drops to 38.
		  int i=CUR_QUIZ_NUM-1;
		  int k=0;
		  //Ciclo di estrazione
		  int iCurPoint;
		  while (k<CUR_QUIZ_NUM) {
			  iRndIndex=(int)(rnd.nextFloat()*(i+1));
			  iCurPoint=MyVector.elementAt(iRndIndex); 
			  MyVector.removeElementAt(iRndIndex); 
			  i--;//Riduco il totale dei valori rimasti
			  
			  //Memorizzo il valore nel mio vettore dei quiz
			  iCurQuizItems[k]=new QuizData();
			  // All 40 staging slots are read here; the two loops fill them when every main
			  // argument yields two items and every general argument one. iUserResp is not copied,
			  // so each item keeps the value a fresh QuizData starts with.
			  iCurQuizItems[k].iNumArgument=tmpQuizItemsIT[iCurPoint].iNumArgument;
			  iCurQuizItems[k].iNumQuestion=tmpQuizItemsIT[iCurPoint].iNumQuestion;
			  iCurQuizItems[k].iNumIndex=tmpQuizItemsIT[iCurPoint].iNumIndex;
			  iCurQuizItems[k].iExactResp=tmpQuizItemsIT[iCurPoint].iExactResp;	
			  
			  k++; //Passo al valore successivo
		  }
		  
		  // Save, Load and the cursor methods only test that this value is non-zero.
		  isQuizCreated=1;
	  }
	/////////////////////////////////////////////////////////////////
	
	//Cerca un singolo valore quiz tra i valori rimasti nel vettore
	private int GetSingleArgQuizFromVect(int iCurParamArg,Vector<Integer> MyVector,int iCurSearchCondition,StatisticData curSD,Activity activity) {
		// Picks one question number for the one-based argument iCurParamArg from the candidates in
		// MyVector. With iCurSearchCondition 1 it considers only questions failed more often than
		// passed in curSD, with 2 only the least-answered ones, and with any other value all
		// remaining ones. Under 1 and 2 the chosen entry is removed from MyVector. It returns -1
		// when nothing qualifies or anything throws, and the builders then move on to their next
		// try.
		int iRndIndex;
		
		try {
			if(iCurSearchCondition==1) {
				// MyGoodVector stores positions in MyVector, not question numbers, so the value
				// UniqueRandom returns from it is used as a position.
				Vector<Integer> MyGoodVector=new Vector<Integer>();
				//Seleziono solo gli elementi che vanno rivisti
				for(int k=0;k<MyVector.size();k++) {
					int iCurVal=MyVector.elementAt(k);
					// curSD is queried with the zero-based argument and the question number. A
					// question with 3 fails and 2 passes qualifies; one with 2 and 2 does not.
					int iNumOfFail=curSD.GetQuizFailResp(iCurParamArg-1, iCurVal);
					int iNumOfOk=curSD.GetQuizOkResp(iCurParamArg-1, iCurVal);
					
					if(iNumOfFail>iNumOfOk) {
						MyGoodVector.add(k);
					}
				}
				
				if(MyGoodVector.size()>0) {
					UniqueRandom rnd = new UniqueRandom();
					iRndIndex=rnd.RndGetNextValFromVect(MyGoodVector);
					
					int iVal=MyVector.elementAt(iRndIndex);
					MyVector.removeElementAt(iRndIndex);
					return iVal;
				}
				
				return -1;
				
			} else if(iCurSearchCondition==2) {
				// Starts at 20000, so the first pass lowers it to the smallest answer count among
				// the remaining questions. If MyVector is empty, or every count is above 20000, no
				// position qualifies and -1 follows.
				int iMinLen=20000;
				int iTotEl;
				
				for(int k=0;k<MyVector.size();k++) {
					iTotEl=curSD.GetQuizNumResp(iCurParamArg-1,MyVector.elementAt(k));
					if(iMinLen>iTotEl) {
						iMinLen=iTotEl;
					}
				}
				
				Vector<Integer> MyGoodVector=new Vector<Integer>();
				//Seleziono solo gli elementi che sono stati visti un numero di volte <=iMinLen
				for(int k=0;k<MyVector.size();k++) {
					
					iTotEl=curSD.GetQuizNumResp(iCurParamArg-1,MyVector.elementAt(k));
					// Keeps every question tied at the minimum; counts 0, 2, 0, 5 keep positions 0
					// and 2.
					if(iTotEl<=iMinLen) {
						MyGoodVector.add(k);
					}
				}
				
				if(MyGoodVector.size()>0) {
					UniqueRandom rnd = new UniqueRandom();
					iRndIndex=rnd.RndGetNextValFromVect(MyGoodVector);
					int iVal=MyVector.elementAt(iRndIndex);
					MyVector.removeElementAt(iRndIndex);
					return iVal;
				}
				
				return -1;
			} else {
			  // This branch returns the UniqueRandom result as it is and, unlike the other two,
			  // removes nothing from MyVector itself.
			  if(MyVector.size()>0) {
				UniqueRandom rnd = new UniqueRandom();
			    return rnd.RndGetNextValFromVect(MyVector);
			  }
			  
			  return -1;
			}
		  
		} catch(Exception e) {
			// Any exception becomes -1, so the calling builder carries on with its next try.
			return -1;
		}
	}
	/////////////////////////////////////////////////////////////////
	public void CreateStd(StatisticData curSD,Activity activity) {
		  // Builds a standard quiz weighted by past results in curSD. Each argument in mainArgs
		  // gets up to four tries (failed-more-than-passed, then least-answered, then two at
		  // random) and stops at two finds. Each argument in normArgs gets up to three tries and
		  // stops at one. A try returning -1 is skipped, so an argument can give fewer items and
		  // the quiz can be shorter than 40.
		  Resources res = activity.getResources();
		  int resId;
		  
		  int iIndexMax;
		  int iNumQuest;
		  int iNumIndex;
		  int iNumResp;
		  int iTotQuest=0;
		  int[] CurIVect; 
		  int[] CurVVect;
		  
		  Random rnd = new Random();
		  rnd.setSeed(new Date().getTime());
		  
		  Vector<Integer> MyVector;  
		  int iUseCondition;
		  int iFound;
		  
		  iCurMode=MODE_QUIZ_STD;
		  
		  if(iCurQuizItems!=null) {
				DestroyAll();
		  }
		  iCurQuizItems=new QuizData[CUR_QUIZ_NUM];
		  
		  QuizData tmpQuizItemsIT[]=new QuizData[CUR_QUIZ_NUM];
		  int iTmpCnt=0;
		  
		  for(int i=0;i<iTotArgMain;i++) {
			  
			  try {
				  int iCurParamArg=mainArgs[i];
				  resId= res.getIdentifier("a"+iCurParamArg+"_tot", "integer", activity.getPackageName());
				  iTotQuest=0;
				  if(resId!=0) {
					iTotQuest=res.getInteger(resId);
				  }
				  
				  if(iTotQuest>0) {
				
					//CreaVettoreRndPerSubArgumenti
					MyVector=new Vector<Integer>(iTotQuest);
					
					//Inserisco i valori e li estraggo casualmente
					for(int k=0;k<iTotQuest;k++) {
						MyVector.addElement(new Integer(k));
					}
					
					//Fino a due domande per argomento, con al massimo quattro tentativi
					iFound=0;
					// s counts tries, not finds. If the fail-first try yields one question and the
					// least-answered try yields the second, the loop stops before s=2 with
					// iFound=2.
					for(int s=0;s<4 && iFound<2;s++) {
						
						//Prima le domande sbagliate, poi le meno viste, poi a caso
						if(s==0) {
							iUseCondition=1;
						} else if(s==1) {
							iUseCondition=2;
						} else {
							iUseCondition=0;
						}
						iNumQuest=GetSingleArgQuizFromVect(iCurParamArg,MyVector,iUseCondition,curSD,activity);
						
						//Controllo sia stata trovata
						if(iNumQuest<0) {
							// A try that finds nothing still uses up one of the four attempts.
							continue;
						}
						
						// Reset for each quiz, so a missing array never reuses the previous one's.
						iNumIndex=0;
						iNumResp=QuizData.RESPONSE_NONE;
						//Cerco l'array delle domande
						resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest+1)+"_i", "array", activity.getPackageName());
						
						if(resId!=0) {
							 CurIVect= res.getIntArray(resId);
							 iIndexMax=0;
							 if(CurIVect!=null) {
								 iIndexMax=CurIVect.length-1;
							 }
							 iNumIndex=(int)(rnd.nextFloat()*(iIndexMax+1));
						}
						
						//Cerco l'array delle risposte
						resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest+1)+"_v", "array", activity.getPackageName());
						
						if(resId!=0) {
							 CurVVect= res.getIntArray(resId);
							 iNumResp=CurVVect[iNumIndex];
						}
						
						// The check comes before the write, so a full buffer ends this argument's
						// tries; the outer loop still visits the remaining arguments.
						if(iTmpCnt>=tmpQuizItemsIT.length) {
							break;
						}
						
						tmpQuizItemsIT[iTmpCnt]=new QuizData();
						tmpQuizItemsIT[iTmpCnt].iNumArgument=iCurParamArg-1;
						tmpQuizItemsIT[iTmpCnt].iNumQuestion=iNumQuest;
						tmpQuizItemsIT[iTmpCnt].iNumIndex=iNumIndex;
						tmpQuizItemsIT[iTmpCnt].iExactResp=iNumResp;
						iTmpCnt++;
						iFound++;
					}
				  }
			  } catch(Exception e) {
				  // As in the other overload, an exception drops everything staged so far, and
				  // later arguments refill from slot 0.
				  iTmpCnt=0;
			  }
		  }
		  
		  //genero i quiz generali
		  for(int i=0;i<iTotArgNorm;i++) {
			  
			  try {
				  int iCurParamArg=normArgs[i];
				  resId= res.getIdentifier("a"+iCurParamArg+"_tot", "integer", activity.getPackageName());
				  iTotQuest=0;
				  if(resId!=0) {
					iTotQuest=res.getInteger(resId);
				  }
				  
				  if(iTotQuest>0) {
				
					//CreaVettoreRndPerSubArgumenti
					MyVector=new Vector<Integer>(iTotQuest);
					
					//Inserisco i valori e li estraggo casualmente
					for(int k=0;k<iTotQuest;k++) {
						MyVector.addElement(new Integer(k));
					}
					
					//Una domanda per argomento, con al massimo tre tentativi
					iNumIndex=0;
					iNumResp=QuizData.RESPONSE_NONE;
					iFound=0;
					for(int s=0;s<3 && iFound<1;s++) {
						
						//Prima le domande sbagliate, poi le meno viste, poi a caso
						if(s==0) {
							iUseCondition=1;
						} else if(s==1) {
							iUseCondition=2;
						} else {
							iUseCondition=0;
						}
						iNumQuest=GetSingleArgQuizFromVect(iCurParamArg,MyVector,iUseCondition,curSD,activity);
						
						//Controllo sia stata trovata
						if(iNumQuest<0) {
							continue;
						}
						
						//Cerco l'array delle domande
						resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest+1)+"_i", "array", activity.getPackageName());
						if(resId!=0) {
							 CurIVect= res.getIntArray(resId);
							 iIndexMax=0;
							 if(CurIVect!=null) {
								 iIndexMax=CurIVect.length-1;
							 }
							 iNumIndex=(int)(rnd.nextFloat()*(iIndexMax+1));
						}
						
						//Cerco l'array delle risposte
						resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest+1)+"_v", "array", activity.getPackageName());
						
						if(resId!=0) {
							 CurVVect= res.getIntArray(resId);
							 iNumResp=CurVVect[iNumIndex];
						}
						
						if(iTmpCnt>=tmpQuizItemsIT.length) {
							break;
						}
						
						tmpQuizItemsIT[iTmpCnt]=new QuizData();
						tmpQuizItemsIT[iTmpCnt].iNumArgument=iCurParamArg-1;
						tmpQuizItemsIT[iTmpCnt].iNumQuestion=iNumQuest;
						tmpQuizItemsIT[iTmpCnt].iNumIndex=iNumIndex;
						tmpQuizItemsIT[iTmpCnt].iExactResp=iNumResp;	
						iTmpCnt++;
						iFound++;
					}
				  }
			  } catch(Exception e) {
				  iTmpCnt=0;
			  }
		  }
		  
		  //CreaVettoreRndPerMioVettore
		  if(iTmpCnt<=0) {
			  // With nothing staged the method returns before isQuizCreated is set.
			  return;
		  }
		  
		  // Reallocated to the number actually staged, so the quiz can be shorter than
		  // CUR_QUIZ_NUM when arguments yield fewer items.
		  iCurQuizItems=new QuizData[iTmpCnt];
		  
		  int iTmpItem;
		  int iCntMax=iTmpCnt;
		  
		  UniqueRandom oRandomNum=new UniqueRandom();
		  // The staging order comes from UniqueRandom: RndIntFill receives the count and 0, and
		  // each RndGetNextVal result is used as a staging position.
		  oRandomNum.RndIntFill(iCntMax, 0);
		  
		  for(int i=0;i<iCntMax;i++) {
			  iTmpItem=oRandomNum.RndGetNextVal();
			  iCurQuizItems[i]=new QuizData();
			  iCurQuizItems[i].iNumArgument=tmpQuizItemsIT[iTmpItem].iNumArgument;
			  iCurQuizItems[i].iNumQuestion=tmpQuizItemsIT[iTmpItem].iNumQuestion;
			  iCurQuizItems[i].iNumIndex=tmpQuizItemsIT[iTmpItem].iNumIndex;
			  iCurQuizItems[i].iExactResp=tmpQuizItemsIT[iTmpItem].iExactResp;	
		  }
		  isQuizCreated=2;
	  }
	
	//Crea un quiz coi soli argomenti selezionati	
	public void CreateFromSelArg(Activity activity) {
		  // Builds a quiz from the arguments flagged in curArgSelection. From each it takes about
		  // CUR_QUIZ_NUM divided by their number of distinct random questions, never more than the
		  // argument holds and never more than 40 in total. With no argument selected it returns
		  // without changing anything.
		  Resources res = activity.getResources();
		  int resId;
		  int iCurParamArg;
		  
		  int iRndIntMax=0;
		  int iIndexMax;
		  int iRndIndex;
		  int iTotQuest=0;
		  int[] CurIVect; 
		  int[] CurVVect;
		  
		  Random rnd = new Random();
		  rnd.setSeed(new Date().getTime());
		  
		  int iNumQuest1,iNumIndex1,iNumResp1;
		  
		  Vector<Integer> MyVector;  
		  
		  //Faccio il carico degli argomenti selezionati
		  int iTotArgSelected=GetTotArgSel();
		  if(iTotArgSelected<=0) {
			  return;
		  }
		  
		  //Domande per argomento, arrotondate
		  int iQuestPerArg=(int)((float)CUR_QUIZ_NUM/iTotArgSelected+0.499F);
		  
		  // iQuestPerArg rounds 40/n half-up. With 3 arguments, 13.33+0.499 gives 13 each (39
		  // items); with 6 it gives 7 each, and the 40-item cap trims the last argument to 5; with
		  // 25 it gives 2.
		  iCurMode=MODE_QUIZ_ARGSEL;
		  
		  int[] ArgSelVect=new int[iTotArgSelected];
		  int iTmpCounter=0;
		  
		  // Turns the flags into one-based argument numbers in ascending order; flag index 4
		  // becomes argument 5.
		  for(int k=0;k<MAX_ARG_NUM;k++) {
			  if(curArgSelection[k]!=0) {
				  ArgSelVect[iTmpCounter]=k+1;
				  iTmpCounter++;
			  }
		  }
		  
		  // The old quiz is dropped only after the early return above, so a call with no selection
		  // keeps it.
		  if(iCurQuizItems!=null) {
				DestroyAll();
		  }
		  
		  QuizData tmpQuizItemsIT[]=new QuizData[CUR_QUIZ_NUM];
		  int iTmpCnt=0;
		  
 		  int iQuestToTakeArg;
		  
		  for(int i=0;i<iTotArgSelected;i++) {
			  
			  try {
				  iCurParamArg=ArgSelVect[i];
				  resId= res.getIdentifier("a"+iCurParamArg+"_tot", "integer", activity.getPackageName());
				  iTotQuest=0;
				  if(resId!=0) {
					iTotQuest=res.getInteger(resId);
				  }
				  
				  if(iTotQuest>0) {
				
					//CreaVettoreRndPerSubArgumenti
					MyVector=new Vector<Integer>(iTotQuest);
					
					//Inserisco i valori e li estraggo casualmente
					for(int k=0;k<iTotQuest;k++) {
						MyVector.addElement(new Integer(k));
					}
					iRndIntMax=iTotQuest-1;
					
					//Gestisco il calcolo di domande per arg
					iQuestToTakeArg=iQuestPerArg;
					// An argument with fewer questions than its share gives all of them, and the
					// shortfall is not passed on to other arguments.
					if(iQuestToTakeArg>iTotQuest) {
						iQuestToTakeArg=iTotQuest;
					}
					
					for(int s=0;s<iQuestToTakeArg;s++) {
						
						// Stops this argument once 40 items are staged; each later argument then
						// hits the same test and adds nothing.
						if(iTmpCnt>=CUR_QUIZ_NUM) {
							break;
						}
						
						//Primo
						iRndIndex=(int)(rnd.nextFloat()*(iRndIntMax+1));
						iNumQuest1=MyVector.elementAt(iRndIndex); 
						MyVector.removeElementAt(iRndIndex); 
						iRndIntMax--;
						
						//Cerco l'array delle domande
						resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest1+1)+"_i", "array", activity.getPackageName());
						
						iNumIndex1=0;
						iNumResp1=QuizData.RESPONSE_NONE;
						if(resId!=0) {
							 CurIVect= res.getIntArray(resId);
							 iIndexMax=0;
							 if(CurIVect!=null) {
								 iIndexMax=CurIVect.length-1;
							 }
							 iNumIndex1=(int)(rnd.nextFloat()*(iIndexMax+1));
						}
						
						//Cerco l'array delle risposte
						resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest1+1)+"_v", "array", activity.getPackageName());
						
						if(resId!=0) {
							 CurVVect= res.getIntArray(resId);
							 iNumResp1=CurVVect[iNumIndex1];
						}
	
						if(iTmpCnt<tmpQuizItemsIT.length) {
							tmpQuizItemsIT[iTmpCnt]=new QuizData();
							tmpQuizItemsIT[iTmpCnt].iNumArgument=iCurParamArg-1;
							tmpQuizItemsIT[iTmpCnt].iNumQuestion=iNumQuest1;
							tmpQuizItemsIT[iTmpCnt].iNumIndex=iNumIndex1;
							tmpQuizItemsIT[iTmpCnt].iExactResp=iNumResp1;
							iTmpCnt++;
						}					
					}
				  }
			  } catch(Exception e) {
				  // Unlike CreateStd, an exception abandons the whole build. The count is zeroed
				  // and the loop is left, so the method returns below with iCurQuizItems null.
				  iTmpCnt=0;
				  break;
			  }
		  }
		  
		  //CreaVettoreRndPerMioVettore
		  if(iTmpCnt<=0) {
			  return;
		  }
		  
		  // Sized to the staged count. The draw below is the same shuffle without replacement as
		  // in CreateStd(Activity).
		  iCurQuizItems=new QuizData[iTmpCnt];
		  
		  //CreaVettoreRndPerMioVettore
		  MyVector=new Vector<Integer>(iTmpCnt);
		  
		  //Inserisco i valori e li estraggo casualmente
		  for(int k=0;k<iTmpCnt;k++) {
				MyVector.addElement(new Integer(k));
		  }
		  
		  int i=iTmpCnt-1;
		  int k=0;
		  //Ciclo di estrazione
		  int iCurPoint;
		  while (k<iTmpCnt) {
			  iRndIndex=(int)(rnd.nextFloat()*(i+1));
			  iCurPoint=MyVector.elementAt(iRndIndex); 
			  MyVector.removeElementAt(iRndIndex); 
			  i--;//Riduco il totale dei valori rimasti
			  
			  //Memorizzo il valore nel mio vettore dei quiz
			  iCurQuizItems[k]=new QuizData();
			  iCurQuizItems[k].iNumArgument=tmpQuizItemsIT[iCurPoint].iNumArgument;
			  iCurQuizItems[k].iNumQuestion=tmpQuizItemsIT[iCurPoint].iNumQuestion;
			  iCurQuizItems[k].iNumIndex=tmpQuizItemsIT[iCurPoint].iNumIndex;
			  iCurQuizItems[k].iExactResp=tmpQuizItemsIT[iCurPoint].iExactResp;	
			  
			  k++; //Passo al valore successivo
		  }
		  
		  isQuizCreated=2;
	  }
	
	  //Crea un quiz coi soli argomenti selezionati	
		public void CreateFromSelArg(StatisticData curSD, Activity activity) {
			  // Uses the same selection and share rules as the overload without statistics, but
			  // each question is chosen through GetSingleArgQuizFromVect. About the first quarter
			  // of an argument's tries goes to questions failed more than passed, the next half to
			  // the least-answered ones, and the rest to random picks. Tries that find nothing
			  // simply move on to the next try index until the share is met.
			  Resources res = activity.getResources();
			  int resId;
			  int iCurParamArg;
			  
			  int iIndexMax;
			  int iRndIndex;
			  int iTotQuest=0;
			  int[] CurIVect; 
			  int[] CurVVect;
			  
			  Random rnd = new Random();
			  rnd.setSeed(new Date().getTime());
			  
			  int iNumQuest1,iNumIndex1,iNumResp1;
			  
			  Vector<Integer> MyVector;  
			  
			  //Faccio il carico degli argomenti selezionati
			  int iTotArgSelected=GetTotArgSel();
			  if(iTotArgSelected<=0) {
				  return;
			  }
			  
			  //Domande per argomento, arrotondate
			  int iQuestPerArg=(int)((float)CUR_QUIZ_NUM/iTotArgSelected+0.499F);
			  
			  iCurMode=MODE_QUIZ_ARGSEL;
			  
			  int[] ArgSelVect=new int[iTotArgSelected];
			  int iTmpCounter=0;
			  
			  for(int k=0;k<MAX_ARG_NUM;k++) {
				  if(curArgSelection[k]!=0) {
					  ArgSelVect[iTmpCounter]=k+1;
					  iTmpCounter++;
				  }
			  }
			  
			  if(iCurQuizItems!=null) {
					DestroyAll();
			  }
			  
			  QuizData tmpQuizItemsIT[]=new QuizData[CUR_QUIZ_NUM];
			  int iTmpCnt=0;
			  
			  int iUseCondition;
	 		  int iQuestToTakeArg,iLastFailTry,iLastLessSeenTry;
			  
			  for(int i=0;i<iTotArgSelected;i++) {
				  
				  try {
					  iCurParamArg=ArgSelVect[i];
					  resId= res.getIdentifier("a"+iCurParamArg+"_tot", "integer", activity.getPackageName());
					  iTotQuest=0;
					  if(resId!=0) {
						iTotQuest=res.getInteger(resId);
					  }
					  
					  if(iTotQuest>0) {
					
						//CreaVettoreRndPerSubArgumenti
						MyVector=new Vector<Integer>(iTotQuest);
						
						//Inserisco i valori e li estraggo casualmente
						for(int k=0;k<iTotQuest;k++) {
							MyVector.addElement(new Integer(k));
						}
						
						//Gestisco il calcolo di domande per arg
						iQuestToTakeArg=iQuestPerArg;
						if(iQuestToTakeArg>iTotQuest) {
							iQuestToTakeArg=iTotQuest;
						}
						
						//Soglie dei tentativi per domande sbagliate e per domande meno viste
						iLastFailTry=iQuestToTakeArg/4;
						iLastLessSeenTry=iQuestToTakeArg/2+iLastFailTry;
						
						int iFound=0;
						int s=0;
						// The loop ends only when iFound reaches the share or the staging buffer
						// is full; an unsuccessful try just moves s on toward the later
						// conditions.
						while(true) {
							
							if(s<=iLastFailTry) {
								iUseCondition=1;
							} else if(s<=iLastLessSeenTry) {
								iUseCondition=2;
							} else {
								iUseCondition=0;
							}
							iNumQuest1=GetSingleArgQuizFromVect(iCurParamArg,MyVector,iUseCondition,curSD,activity);
							
							//Controllo sia stata trovata
							if(iNumQuest1>=0) {
								
								iNumIndex1=0;
								iNumResp1=QuizData.RESPONSE_NONE;
								//Cerco l'array delle domande
								resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest1+1)+"_i", "array", activity.getPackageName());
								
								if(resId!=0) {
									 CurIVect= res.getIntArray(resId);
									 iIndexMax=0;
									 if(CurIVect!=null) {
										 iIndexMax=CurIVect.length-1;
									 }
									 iNumIndex1=(int)(rnd.nextFloat()*(iIndexMax+1));
								}
								
								//Cerco l'array delle risposte
								resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iNumQuest1+1)+"_v", "array", activity.getPackageName());
								
								if(resId!=0) {
									 CurVVect= res.getIntArray(resId);
									 iNumResp1=CurVVect[iNumIndex1];
								}
			
								// A full buffer ends this argument; each later argument breaks
								// here as well, after one pick from its own local vector.
								if(iTmpCnt>=tmpQuizItemsIT.length) {
									break;
								}
								
								tmpQuizItemsIT[iTmpCnt]=new QuizData();
								tmpQuizItemsIT[iTmpCnt].iNumArgument=iCurParamArg-1;
								tmpQuizItemsIT[iTmpCnt].iNumQuestion=iNumQuest1;
								tmpQuizItemsIT[iTmpCnt].iNumIndex=iNumIndex1;
								tmpQuizItemsIT[iTmpCnt].iExactResp=iNumResp1;
								iTmpCnt++;
								iFound++;
							}
							
							if(iFound>=iQuestToTakeArg) {
								break;
							}
							s++;
						}
					  }
				  } catch(Exception e) {
					  // An exception zeroes the count and stops the loop, so nothing is built and
					  // iCurQuizItems is left null.
					  iTmpCnt=0;
					  break;
				  }
			  }
			  
			  //CreaVettoreRndPerMioVettore
			  if(iTmpCnt<=0) {
				  return;
			  }
			  
			  iCurQuizItems=new QuizData[iTmpCnt];
			  
			  //CreaVettoreRndPerMioVettore
			  MyVector=new Vector<Integer>(iTmpCnt);
			  
			  //Inserisco i valori e li estraggo casualmente
			  for(int k=0;k<iTmpCnt;k++) {
					MyVector.addElement(new Integer(k));
			  }
			  
			  int i=iTmpCnt-1;
			  int k=0;
			  //Ciclo di estrazione
			  int iCurPoint;
			  while (k<iTmpCnt) {
				  iRndIndex=(int)(rnd.nextFloat()*(i+1));
				  iCurPoint=MyVector.elementAt(iRndIndex); 
				  MyVector.removeElementAt(iRndIndex); 
				  i--;//Riduco il totale dei valori rimasti
				  
				  //Memorizzo il valore nel mio vettore dei quiz
				  iCurQuizItems[k]=new QuizData();
				  iCurQuizItems[k].iNumArgument=tmpQuizItemsIT[iCurPoint].iNumArgument;
				  iCurQuizItems[k].iNumQuestion=tmpQuizItemsIT[iCurPoint].iNumQuestion;
				  iCurQuizItems[k].iNumIndex=tmpQuizItemsIT[iCurPoint].iNumIndex;
				  iCurQuizItems[k].iExactResp=tmpQuizItemsIT[iCurPoint].iExactResp;	
				  
				  k++; //Passo al valore successivo
			  }
			  
			  isQuizCreated=2;
		  }
	
	
	
	/////////////////////////////////////////////////////////////////////
	public void CreateAllOfArg(Activity activity) {
		  // Builds a quiz from every question of one argument, the first flagged entry of
		  // curArgSelection; any further selections are ignored. Each question gets a random
		  // variant and its expected answer and is staged in random order. The staged items are
		  // then shuffled once more into iCurQuizItems.
		  Resources res = activity.getResources();
		  int resId;
		  
		  int iRndIntMax=0;
		  int iIndexMax;
		  int iRndIndex;
		  int[] CurIVect; 
		  int[] CurVVect;
		  
		  Random rnd = new Random();
		  rnd.setSeed(new Date().getTime());
		  
		  int iNumQuest1,iNumIndex1,iNumResp1;
		  
		  Vector<Integer> MyVector;  
		  
		  //Faccio il carico degli argomenti selezionati
		  int iTotArgSelected=GetTotArgSel();
		  if(iTotArgSelected<=0) {
			  return;
		  }
		  
		  iCurMode=MODE_QUIZ_ARGALL;
		  
		  //Vado a seleezionare l'arg sel
		  int iCurSelChoise=0;
		  
		  // Breaks at the first flag, so selecting arguments 3 and 7 builds from argument 3 only.
		  for(int k=0;k<MAX_ARG_NUM;k++) {
			  if(curArgSelection[k]!=0) {
				  iCurSelChoise=k+1;
				  break;
			  }
		  }
		  
		  resId= res.getIdentifier("a"+iCurSelChoise+"_tot", "integer", activity.getPackageName());
		  int iTotQuestToTakeArg=0;
		  if(resId!=0) {
			  iTotQuestToTakeArg=res.getInteger(resId);
		  }
		  
		  // Unlike the other builders, this one drops the old quiz before checking that the
		  // argument has questions, so a missing a{arg}_tot leaves no quiz at all.
		  if(iCurQuizItems!=null) {
				DestroyAll();
		  }
		  
		  iCurQuizItems=null;
		  
		  if(iTotQuestToTakeArg<=0) {
			  return;
		  }
		  
		  // Sized to the argument's total, so every question fits and the loop needs no capacity
		  // test.
		  QuizData tmpQuizItemsIT[]=new QuizData[iTotQuestToTakeArg];
		  int iTmpCnt=0;
		  
		  if(iTotQuestToTakeArg>0) {
			  try {
				  //Creo il mio vettore di indici
				  MyVector=new Vector<Integer>(iTotQuestToTakeArg);
					
				  //Inserisco i valori
				  for(int k=0;k<iTotQuestToTakeArg;k++) {
						MyVector.addElement(new Integer(k));
				  }
				  iRndIntMax=iTotQuestToTakeArg-1;
					
				  // Draws without replacement, so after iTotQuestToTakeArg passes every question
				  // number has been staged exactly once.
				  for(int s=0;s<iTotQuestToTakeArg;s++) {
						
					//Primo
					iRndIndex=(int)(rnd.nextFloat()*(iRndIntMax+1));
					iNumQuest1=MyVector.elementAt(iRndIndex); 
					MyVector.removeElementAt(iRndIndex); 
					iRndIntMax--;
						
					//Cerco l'array delle domande
					resId= res.getIdentifier("a"+iCurSelChoise+"_g"+(iNumQuest1+1)+"_i", "array", activity.getPackageName());
						
					iNumIndex1=0;
					iNumResp1=QuizData.RESPONSE_NONE;
					if(resId!=0) {
						 CurIVect= res.getIntArray(resId);
						 iIndexMax=0;
						 if(CurIVect!=null) {
							 iIndexMax=CurIVect.length-1;
						 }
						 iNumIndex1=(int)(rnd.nextFloat()*(iIndexMax+1));
					}
						
					//Cerco l'array delle risposte
					resId= res.getIdentifier("a"+iCurSelChoise+"_g"+(iNumQuest1+1)+"_v", "array", activity.getPackageName());
						
					if(resId!=0) {
						 CurVVect= res.getIntArray(resId);
						 iNumResp1=CurVVect[iNumIndex1];
					}
		
					tmpQuizItemsIT[iTmpCnt]=new QuizData();
					tmpQuizItemsIT[iTmpCnt].iNumArgument=iCurSelChoise-1;
					tmpQuizItemsIT[iTmpCnt].iNumQuestion=iNumQuest1;
					tmpQuizItemsIT[iTmpCnt].iNumIndex=iNumIndex1;
					tmpQuizItemsIT[iTmpCnt].iExactResp=iNumResp1;
					iTmpCnt++;
				  }
			  } catch(Exception e) {
				  // Any exception discards all staged items, and the method returns below with no
				  // quiz.
				  iTmpCnt=0;
			  }		  
		  } else {
			  iTmpCnt=0;
		  }
		  
		  //CreaVettoreRndPerMioVettore
		  if(iTmpCnt<=0) {
			  return;
		  }
		  
		  iCurQuizItems=new QuizData[iTmpCnt];
		  
		  //CreaVettoreRndPerMioVettore
		  MyVector=new Vector<Integer>(iTmpCnt);
		  
		  //Inserisco i valori e li estraggo casualmente
		  for(int k=0;k<iTmpCnt;k++) {
				MyVector.addElement(new Integer(k));
		  }
		  
		  int i=iTmpCnt-1;
		  int k=0;
		  //Ciclo di estrazione
		  int iCurPoint;
		  while (k<iTmpCnt) {
			  iRndIndex=(int)(rnd.nextFloat()*(i+1));
			  iCurPoint=MyVector.elementAt(iRndIndex); 
			  MyVector.removeElementAt(iRndIndex); 
			  i--;//Riduco il totale dei valori rimasti
			  
			  //Memorizzo il valore nel mio vettore dei quiz
			  iCurQuizItems[k]=new QuizData();
			  iCurQuizItems[k].iNumArgument=tmpQuizItemsIT[iCurPoint].iNumArgument;
			  iCurQuizItems[k].iNumQuestion=tmpQuizItemsIT[iCurPoint].iNumQuestion;
			  iCurQuizItems[k].iNumIndex=tmpQuizItemsIT[iCurPoint].iNumIndex;
			  iCurQuizItems[k].iExactResp=tmpQuizItemsIT[iCurPoint].iExactResp;	
			  
			  k++; //Passo al valore successivo
		  }
		  
		  // The value 3 is used only by this builder.
		  isQuizCreated=3;
	  }
	  
/////////////////////////////////////////////////////////////////////	
	public void DestroyAll() {
		
		// Drops the current quiz and resets the cursor and isQuizCreated. The builders call it
		// before building. Afterwards, the methods guarded by isQuizCreated do nothing or return a
		// negative code, and the GetTot* counters return 0.
		iCurActiveQuiz=0;
		isQuizCreated=0;
		int iCurLen;
		//Se vi è un vettore corretto elimino
		if(iCurQuizItems!=null) {
			iCurLen=iCurQuizItems.length;
			for(int i=0;i<iCurLen;i++) {
				iCurQuizItems[i]=null;
			}
			iCurQuizItems=null;
		}
	}
	////////////////////////////////////////////////////////////////////////
	//GESTIONE STATISTICHE
	////////////////////////////////////////////////////////////////////////
	public void ClearSelList() {
		// Unselects every argument. The constructor calls it, and so does every Load* method
		// except Load.
		for(int i=0;i<MAX_ARG_NUM;i++) {
			curArgSelection[i]=0;
		}
	}
	
	/**
	 * Zeroes the sheet totals and all three per-argument arrays; saved preferences keep their
	 * values until SaveStatistic runs.
	 */
	public void ClearAllStat() {
		iTotQuizTerm=0;
		iTotQuizOk=0;
		iTotQuizFail=0;
		for(int i=0;i<MAX_ARG_NUM;i++) {
			curArgStat_Tot[i]=0;
		}
		for(int i=0;i<MAX_ARG_NUM;i++) {
			curArgStat_Ok[i]=0;
		}
		for(int i=0;i<MAX_ARG_NUM;i++) {
			curArgStat_Fail[i]=0;
		}
	}
	
	//Analizza le risposte date e appnde i dati alle rispettive statistiche
	public void UpdateStatistic() {
		// Adds the answers of the current quiz to the per-argument counters. An unanswered item is
		// ignored, a true/false answer opposite to iExactResp counts as a fail, and any other
		// answer counts as correct. Calling it twice for the same quiz counts every answer twice.
		int iCurLen;
		
		if(iCurQuizItems!=null) {
			iCurLen=iCurQuizItems.length;
			for(int i=0;i<iCurLen;i++) {
				int iCurQuestArg=iCurQuizItems[i].iNumArgument;
				if(iCurQuizItems[i].iUserResp!=QuizData.RESPONSE_NONE) {
				  if(
					(iCurQuizItems[i].iUserResp==QuizData.RESPONSE_FALSE && iCurQuizItems[i].iExactResp==QuizData.RESPONSE_TRUE) ||	
			        (iCurQuizItems[i].iUserResp==QuizData.RESPONSE_TRUE && iCurQuizItems[i].iExactResp==QuizData.RESPONSE_FALSE)
					) {
					AddArgFailResultToStatistic(iCurQuestArg);
				  } else {
					AddArgOkResultToStatistic(iCurQuestArg); 
				  }
				}
			}
		}	
	}
	
	/**
	 * Out-of-range arguments are ignored, so an item with iNumArgument 25 or -1 changes nothing.
	 */
	public void AddArgFailResultToStatistic(int iCurArg) {
		if(iCurArg>=0 && iCurArg<MAX_ARG_NUM) {
				this.curArgStat_Tot[iCurArg]++;
				this.curArgStat_Fail[iCurArg]++;
		}
	}
	
	public void AddArgOkResultToStatistic(int iCurArg) {
		if(iCurArg>=0 && iCurArg<MAX_ARG_NUM) {
				this.curArgStat_Tot[iCurArg]++;
				this.curArgStat_Ok[iCurArg]++;
		}
	}
	
	/**
	 * The caller decides whether the sheet passed or failed; this method only counts.
	 */
	public void AddSchedFailResultToStatistic() {
			this.iTotQuizTerm++;
			this.iTotQuizFail++;
	}
	
	public void AddSchedOkResultToStatistic() {
			this.iTotQuizTerm++;
			this.iTotQuizOk++;
	}
	////////////////////////////////////////////////////////////////////////
	//GESTIONE ARGOMENTO MANUALE
	////////////////////////////////////////////////////////////////////////
	public void LoadModeOption(String FileName,Activity activity) {
		// Loads CurModeOption, which reads as 0 when absent. Like the other loaders, it clears the
		// selection first.
		ClearSelList();
		
		CurFileName=FileName;	
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);		
		
		CurModeOption=myPrefs.getInt("ModeOption",0);
	}
	
	/**
	 * commit writes synchronously before returning.
	 */
	public void SaveModeOption(String FileName,Activity activity) {
		CurFileName=FileName;	
		
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
		
		myPrefsEditor.putInt("ModeOption", this.CurModeOption);
		myPrefsEditor.commit();
	}
	
	/**
	 * Restores the four manual-reading fields, each 0 when absent; this also clears
	 * curArgSelection.
	 */
	public void LoadManArgSel(String FileName,Activity activity) {
		ClearSelList();
		
		CurFileName=FileName;	
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);		
		
		curManArgSel=myPrefs.getInt("ManArgSel",0);
		curManQuizASel=myPrefs.getInt("curManQuizASel",0);
		curManQuizISel=myPrefs.getInt("curManQuizISel",0);
		curManQuizCodSel=myPrefs.getInt("curManQuizCodSel",0);
	}
	
	/**
	 * These key names must match the ones in LoadManArgSel exactly.
	 */
	public void SaveManArgSel(String FileName,Activity activity) {
		CurFileName=FileName;	
		
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
		
		myPrefsEditor.putInt("ManArgSel", this.curManArgSel);
		myPrefsEditor.putInt("curManQuizASel", this.curManQuizASel);
		myPrefsEditor.putInt("curManQuizISel", this.curManQuizISel);
		myPrefsEditor.putInt("curManQuizCodSel", this.curManQuizCodSel);
		myPrefsEditor.commit();
	}
	
	////////////////////////////////////////////////////////////////////////
	//GESTIONE OPZIONE STATISTICA
	////////////////////////////////////////////////////////////////////////
	public void LoadStatOption(String FileName,Activity activity) {
		// Loads CurStatOption, 0 when absent, after clearing the selection.
		ClearSelList();
		
		CurFileName=FileName;	
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);		
		
		CurStatOption=myPrefs.getInt("CurStatOption",0);
	}
	
	public void SaveStatOption(String FileName,Activity activity) {
		CurFileName=FileName;	
		
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
		
		myPrefsEditor.putInt("CurStatOption", this.CurStatOption);
		myPrefsEditor.commit();
	}

	////////////////////////////////////////////////////////////////////////
	//GESTIONE STATISTICA
	////////////////////////////////////////////////////////////////////////
	public void LoadStatistic(String FileName,Activity activity) {
		// Reads the three per-argument counters under StatListTot{i}, StatListOk{i} and
		// StatListFailt{i} for i from 0 to 24. The sheet totals come from keys ending in
		// MAX_ARG_NUM, such as StatListTotFin25. Missing keys read as 0, and the selection is
		// cleared first.
		ClearSelList();
		
		CurFileName=FileName;	
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);		
				
		String sCurIName;
		
		for(int i=0;i<MAX_ARG_NUM;i++) {
			sCurIName="StatListTot"+i;
			this.curArgStat_Tot[i]=myPrefs.getInt(sCurIName,0);
			
			sCurIName="StatListOk"+i;
			this.curArgStat_Ok[i]=myPrefs.getInt(sCurIName,0);
			
			sCurIName="StatListFailt"+i;
			this.curArgStat_Fail[i]=myPrefs.getInt(sCurIName,0);
		}
		
		// The key suffix is MAX_ARG_NUM, so changing that constant renames these keys, and
		// previously saved totals would then read as 0.
		sCurIName="StatListTotFin"+MAX_ARG_NUM;
		this.iTotQuizTerm=myPrefs.getInt(sCurIName,0);
		
		sCurIName="StatListTotOk"+MAX_ARG_NUM;
		this.iTotQuizOk=myPrefs.getInt(sCurIName,0);
		
		sCurIName="StatListTotFail"+MAX_ARG_NUM;
		this.iTotQuizFail=myPrefs.getInt(sCurIName,0);
	}
	
	/**
	 * Writes exactly the keys LoadStatistic reads, so a rename must change both methods.
	 */
	public void SaveStatistic(String FileName,Activity activity) {
		CurFileName=FileName;	
		
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
		
		String sCurIName;
		
		for(int i=0;i<MAX_ARG_NUM;i++) {
		  sCurIName="StatListTot"+i;
		  myPrefsEditor.putInt(sCurIName, this.curArgStat_Tot[i]);
		  
		  sCurIName="StatListOk"+i;
		  myPrefsEditor.putInt(sCurIName, this.curArgStat_Ok[i]);
		  
		  sCurIName="StatListFailt"+i;
		  myPrefsEditor.putInt(sCurIName, this.curArgStat_Fail[i]);
		}
		
		sCurIName="StatListTotFin"+MAX_ARG_NUM;
		myPrefsEditor.putInt(sCurIName, this.iTotQuizTerm);
		
		sCurIName="StatListTotOk"+MAX_ARG_NUM;
		myPrefsEditor.putInt(sCurIName, this.iTotQuizOk);
		
		sCurIName="StatListTotFail"+MAX_ARG_NUM;
		myPrefsEditor.putInt(sCurIName, this.iTotQuizFail);
		
		myPrefsEditor.commit();
	}
	
	
	////////////////////////////////////////////////////////////////////////
	//GESTIONE SELEZIONE
	////////////////////////////////////////////////////////////////////////
	public int GetTotArgSel() {
		// Counts the non-zero flags. Both CreateFromSelArg overloads and CreateAllOfArg return
		// early when the count is 0.
		int iTemp=0;
		for(int i=0;i<MAX_ARG_NUM;i++) {
			if(curArgSelection[i]!=0) {
				iTemp++;
			}
		}
		return iTemp;
	}
	
	/**
	 * Reads SelList0 to SelList24 into curArgSelection; a missing key reads as 0, meaning not
	 * selected.
	 */
	public void LoadSelList(String FileName,Activity activity) {
		ClearSelList();
		
		CurFileName=FileName;	
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);		
		
		
		String sCurIName;
		
		for(int i=0;i<MAX_ARG_NUM;i++) {
			sCurIName="SelList"+i;
			curArgSelection[i]=myPrefs.getInt(sCurIName,0);
		}
		
	}
	
	/**
	 * Saves the flags unchanged, so any non-zero value comes back as it was.
	 */
	public void SaveSelList(String FileName,Activity activity) {
		CurFileName=FileName;	
		
		SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
		
		String sCurIName;
		
		for(int i=0;i<MAX_ARG_NUM;i++) {
			sCurIName="SelList"+i;
			myPrefsEditor.putInt(sCurIName, curArgSelection[i]);
		}
		
		myPrefsEditor.commit();
	}
	
	//Pulisce le variabili delle risposte pre impostandole a non data
	public void ClearUserResponse() {
		// Resets every answer to RESPONSE_NONE, so GetTotNoAnsw then equals GetTotQuiz and
		// GeNextNoAnsQuizIndex stops at the cursor's own item.
		int iCurLen;
		if(iCurQuizItems!=null) {
			iCurLen=iCurQuizItems.length;
			for(int i=0;i<iCurLen;i++) {
				iCurQuizItems[i].iUserResp=QuizData.RESPONSE_NONE;
			}
		}
	}
	
	//Ritorna il totale dei quiz 
	public int GetTotQuiz() {
		// Returns the built length, which depends on the builder, or 0 when there is no quiz.
		if(iCurQuizItems==null) {
			return 0;
		} else {
			return iCurQuizItems.length;
		}
	}
	//Ritorna il totale degli errori rispetto all'iternario
	public int GetTotErrors() {
		// Counts only answers that contradict a true/false iExactResp. Unanswered items, and items
		// whose iExactResp is neither true nor false, are not errors.
		int iTotError=0;
		int iCurLen;
		
		if(iCurQuizItems!=null) {
			iCurLen=iCurQuizItems.length;
			for(int i=0;i<iCurLen;i++) {
			  if(iCurQuizItems[i].iUserResp==QuizData.RESPONSE_FALSE
					&& iCurQuizItems[i].iExactResp==QuizData.RESPONSE_TRUE) {
				iTotError++;
			  } 
			  if(iCurQuizItems[i].iUserResp==QuizData.RESPONSE_TRUE
				&& iCurQuizItems[i].iExactResp==QuizData.RESPONSE_FALSE) {
			    iTotError++;
			  }
			}
		}
		return iTotError;
	}
	
	//Ritorna il totale delle giuste rispetto all'iternario
	public int GetTotExact() {
		// Counts answers equal to a true/false iExactResp. With 40 items of which 30 are right, 6
		// wrong and 4 unanswered, it returns 30.
		int iTotExact=0;
		int iCurLen;
		
		if(iCurQuizItems!=null) {
			iCurLen=iCurQuizItems.length;
			for(int i=0;i<iCurLen;i++) {
			  if(iCurQuizItems[i].iUserResp==QuizData.RESPONSE_FALSE
					&& iCurQuizItems[i].iExactResp==QuizData.RESPONSE_FALSE) {
				iTotExact++;
			  } 
			  if(iCurQuizItems[i].iUserResp==QuizData.RESPONSE_TRUE
				&& iCurQuizItems[i].iExactResp==QuizData.RESPONSE_TRUE) {
			    iTotExact++;
			  }
			}
		}
		return iTotExact;
	}
	
	//Ritorna il totale delle domande a cui non si èrisposto
	public int GetTotNoAnsw() {
		// Counts items still at RESPONSE_NONE. When a quiz exists, GeNextNoAnsQuizIndex returns -1
		// exactly when this count is 0.
		int iTotNoAnsw=0;
		int iCurLen;
		
		if(iCurQuizItems!=null) {
			iCurLen=iCurQuizItems.length;
			for(int i=0;i<iCurLen;i++) {
			  if(iCurQuizItems[i].iUserResp==QuizData.RESPONSE_NONE) {
				iTotNoAnsw++;
			  } 
			}
		}
		return iTotNoAnsw;
	}
	
	/**
	 * Writes the five fields of each item under keys such as Quiz{i}iNumArgument. The item count
	 * itself is not saved, and nothing is removed, so keys from a longer earlier quiz stay in the
	 * file. Does nothing while no quiz is built.
	 */
	public void Save(String FileName,Activity activity) {
		CurFileName=FileName;	
		if(isQuizCreated!=0) {
			SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);
			SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
			
			int iCurLen=iCurQuizItems.length;
			QuizData tmpQuizItemsIT;
			
			for(int i=0;i<iCurLen;i++) {
				tmpQuizItemsIT=iCurQuizItems[i];
				myPrefsEditor.putInt("Quiz"+i+"iNumArgument", tmpQuizItemsIT.iNumArgument);
				myPrefsEditor.putInt("Quiz"+i+"iNumQuestion", tmpQuizItemsIT.iNumQuestion);
				myPrefsEditor.putInt("Quiz"+i+"iNumIndex", tmpQuizItemsIT.iNumIndex);
				myPrefsEditor.putInt("Quiz"+i+"iExactResp", tmpQuizItemsIT.iExactResp);
				myPrefsEditor.putInt("Quiz"+i+"iUserResp", tmpQuizItemsIT.iUserResp);
			}

			myPrefsEditor.commit();
		}	
	}
	
	/**
	 * Overwrites the existing iCurQuizItems in place and never allocates, so it reads as many items
	 * as the current quiz holds. Missing keys read as 0 or RESPONSE_NONE. Always returns 0.
	 */
	public int Load(String FileName,Activity activity) {
		CurFileName=FileName;	
		if(isQuizCreated!=0) {
			SharedPreferences myPrefs = activity.getSharedPreferences(CurFileName,Activity.MODE_PRIVATE);
			
			QuizData tmpQuizItemsIT;
			// Each field is overwritten, so rebuilding a quiz of the saved length and then calling
			// this restores the saved items and answers in their saved order.
			for(int i=0;i<iCurQuizItems.length;i++) {
				tmpQuizItemsIT=iCurQuizItems[i];
				tmpQuizItemsIT.iNumArgument=myPrefs.getInt("Quiz"+i+"iNumArgument", 0);
				tmpQuizItemsIT.iNumQuestion=myPrefs.getInt("Quiz"+i+"iNumQuestion", 0);
				tmpQuizItemsIT.iNumIndex=myPrefs.getInt("Quiz"+i+"iNumIndex", 0);
				tmpQuizItemsIT.iExactResp=myPrefs.getInt("Quiz"+i+"iExactResp", QuizData.RESPONSE_NONE);
				tmpQuizItemsIT.iUserResp=myPrefs.getInt("Quiz"+i+"iUserResp", QuizData.RESPONSE_NONE);
			}
		}
		return 0;
	}
	
	public void VerifyResults() {
		
		if(isQuizCreated==0) {
			return;
		}
	}
	
	public void ClearShowResultFlags() {
		
	}
	
	public void SetShowResultFlags() {
		
		if(isQuizCreated==0) {
			return;
		}
	}

	/**
	 * Copies all five fields of item iIndexPos into the caller's object, so later edits to that
	 * object reach the quiz only through SetSingleQuiz. An index at or past the end leaves the
	 * object untouched.
	 */
	public void GetSingleQuiz(int iIndexPos,QuizData tmpQuizItemsIT) {
		
	    if(isQuizCreated==0) {
	    	return;
		}
	    
	    if(iIndexPos>=iCurQuizItems.length) {
	    	return;
	    }
	    
		tmpQuizItemsIT.iNumArgument=iCurQuizItems[iIndexPos].iNumArgument;
		tmpQuizItemsIT.iNumQuestion=iCurQuizItems[iIndexPos].iNumQuestion;
		tmpQuizItemsIT.iNumIndex=iCurQuizItems[iIndexPos].iNumIndex;
		tmpQuizItemsIT.iExactResp=iCurQuizItems[iIndexPos].iExactResp;
		tmpQuizItemsIT.iUserResp=iCurQuizItems[iIndexPos].iUserResp;
		
	}
	
	/**
	 * Reads the item under the cursor.
	 */
	public void GetSingleQuiz(QuizData tmpQuizItemsIT) {
					
		GetSingleQuiz(iCurActiveQuiz,tmpQuizItemsIT);
	}
	
	/**
	 * Overwrites all five fields of item iIndexPos, argument and question included. To change only
	 * the answer, pass an object first filled by GetSingleQuiz.
	 */
	public void SetSingleQuiz(int iIndexPos,QuizData tmpQuizItemsIT) {
				
	    if(isQuizCreated==0) {
	    	return;
		}
	    
	    if(iIndexPos>=iCurQuizItems.length) {
	    	return;
	    }
	    
	    iCurQuizItems[iIndexPos].iNumArgument=tmpQuizItemsIT.iNumArgument;
	    iCurQuizItems[iIndexPos].iNumQuestion=tmpQuizItemsIT.iNumQuestion;
	    iCurQuizItems[iIndexPos].iNumIndex=tmpQuizItemsIT.iNumIndex;
	    iCurQuizItems[iIndexPos].iExactResp=tmpQuizItemsIT.iExactResp;
	    iCurQuizItems[iIndexPos].iUserResp=tmpQuizItemsIT.iUserResp;
		
	}

	
	/**
	 * Writes to the item under the cursor, the same position the one-argument GetSingleQuiz reads.
	 */
	public void SetSingleQuiz(QuizData tmpQuizItemsIT) {			
		SetSingleQuiz(iCurActiveQuiz,tmpQuizItemsIT);
	}
	
	//Imposta il puntatore al quiz attivo
	public void SetActiveQuiz(int iIndexPos){
		
		// Stores the index without a range check; GetSingleQuiz and SetSingleQuiz then ignore it
		// if it is at or past the end.
		if(isQuizCreated==0) {
			return;
		}
		
		iCurActiveQuiz=iIndexPos;
	}
	
	
	//Ricava il puntatore al quiz attivo
	public int GeActiveQuiz(){
		
		// Returns -1 when there is no quiz, since 0 is a valid position.
		if(isQuizCreated==0) {
			return -1;
		}
		
		return iCurActiveQuiz;
	}
	
	//Sposta il puntatore al quiz succesisvo
	public int GeNextQuiz(QuizData tmpQuizItemsIT){
		
		// Advances and clamps at the last item: with 40 items and the cursor at 39 it stays at 39,
		// so an unchanged return value means the end was reached. The item at the resulting
		// position is copied out.
		if(isQuizCreated==0) {
			return -1;
		}
		
		iCurActiveQuiz++;
		
		int iCurLen=iCurQuizItems.length;
		
		if(iCurActiveQuiz>=iCurLen) {
			iCurActiveQuiz=iCurLen-1;
		}
		
		GetSingleQuiz(iCurActiveQuiz,tmpQuizItemsIT);
		
		return iCurActiveQuiz;
	}
	
	//Sposta il puntatore al quiz succesisvo
	public int GeNextQuiz(){
		
		// Makes the same move as the overload above but copies nothing.
		if(isQuizCreated==0) {
			return -1;
		}
		
		iCurActiveQuiz++;
		
		int iCurLen=iCurQuizItems.length;
		
		if(iCurActiveQuiz>=iCurLen) {
			iCurActiveQuiz=iCurLen-1;
		}
		
		return iCurActiveQuiz;
	}
	
	//Sposta il puntatore al quiz precedente
	public int GePrevQuiz(QuizData tmpQuizItemsIT){
		
		// Steps back and clamps at 0, so on the first item it returns 0 again and copies that
		// item.
		if(isQuizCreated==0) {
			return -1;
		}
		
		iCurActiveQuiz--;
		
		if(iCurActiveQuiz<0) {
			iCurActiveQuiz=0;
		}
		
		GetSingleQuiz(iCurActiveQuiz,tmpQuizItemsIT);
		
		return iCurActiveQuiz;
	}
		
	//Sposta il puntatore al quiz precedente
	public int GePrevQuiz() {
		
		// Makes the same move as the overload above but copies nothing.
		if(isQuizCreated==0) {
			return -1;
		}
		
		iCurActiveQuiz--;
		
		if(iCurActiveQuiz<0) {
			iCurActiveQuiz=0;
		}
		
		return iCurActiveQuiz;
	}
	
	//Sposta il puntatore alla successiva domanda a cui non si ha risposto
	public int GeNextNoAnsQuiz(QuizData tmpQuizItemsIT){
		
		// Returns -2 when there is no quiz and -1 when every item is answered. Otherwise it
		// returns the new cursor, and the item there is copied out.
		int iRetCode;
		
		if(isQuizCreated==0) {
			return -2;
		}
		
		iRetCode=GeNextNoAnsQuizIndex();
		
		if(iRetCode>=0) {
			GetSingleQuiz(iCurActiveQuiz,tmpQuizItemsIT);
		}
		
		return iRetCode;
	}
	
		
	//Sposta il puntatore alla prossima domanda senza risposta, partendo da quella attiva
	public int GeNextNoAnsQuizIndex() {
		// Checks each item once, starting at the cursor itself and wrapping to 0: with 40 items
		// and the cursor at 38 it checks 38, 39, 0, 1 … 37. The first unanswered item becomes the
		// cursor. -1 means all items are answered, and -2 means there is no quiz.
		int iCurLen;
		int iCheckPos;
		
		if(iCurQuizItems==null) {
			return -2;
		}
		
		iCheckPos=iCurActiveQuiz;
		iCurLen=iCurQuizItems.length;
		
		for(int i=0;i<iCurLen;i++) {
			
			// The wrap test comes before the read, so iCheckPos never indexes past the end.
			if(iCheckPos>=iCurLen) {
				iCheckPos=0;
			}
			
			if(iCurQuizItems[iCheckPos].iUserResp==QuizData.RESPONSE_NONE) {
			  iCurActiveQuiz=iCheckPos;
			  return iCurActiveQuiz;
			}
			
			iCheckPos++;
		}
			
		return -1;
	}
	
	/**
	 * 0 when no quiz is built, otherwise 1, 2 or 3 depending on the builder.
	 */
	public int isCreated() {
		return isQuizCreated;
	}
	
	//Verifica se si è alla fine del quiz
	public int isQuizAtEnd() {
		// Returns 1 when nothing is left unanswered or there is no quiz. As a side effect, it
		// moves the cursor to the next unanswered item when there is one.
		return (GeNextNoAnsQuizIndex()<0) ? 1:0;
	}
	
	public int GetVisMode() {
		return iCurVisMode;
	}
	
	/**
	 * The value is not checked against the VIS_MODE constants.
	 */
	public void SetVisMode(int iVisMode) {
		iCurVisMode=iVisMode;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public String[] GetQuizManualPars(Activity activity,int iCurArg, int iCurQuest) {
		// Returns the string array a{iCurArg}_g{iCurQuest}_m. It returns null when that array is
		// missing, or when am{iCurArg}_tot is absent or not positive. Unlike the builders it adds
		// no offset, so it matches their naming only if the caller passes iNumArgument+1 and
		// iNumQuestion+1.
		Resources res = activity.getResources();
		int resId;
		String[] sRetVal=null;
		int iCurParamArg=iCurArg;
		
		//Controllo se ci sono manuali
		resId= res.getIdentifier("am"+iCurParamArg+"_tot", "integer", activity.getPackageName());
		int iTotQuestMan=0;
		if(resId!=0) {
			iTotQuestMan=res.getInteger(resId);
		}
		
		if(iTotQuestMan>0) {
			resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iCurQuest )+"_m", "array", activity.getPackageName());
			
			//Cerco il vettore delle parose
			if(resId!=0) {
				sRetVal=res.getStringArray(resId);
			}
		}
		
		return sRetVal;
	}
	
	
	//Cerca se vi è un manuale associato al quiz dato
	public boolean GetHasManualPars(Activity activity,int iCurArg, int iCurQuest) {
		// Makes the same two lookups as GetQuizManualPars and returns true only for an array that
		// exists and is not empty.
		Resources res = activity.getResources();
		int resId;
		String[] sRetVal=null;
		int iCurParamArg=iCurArg;
		boolean bRetVal=false;
		
		//Controllo se ci sono manuali
		resId= res.getIdentifier("am"+iCurParamArg+"_tot", "integer", activity.getPackageName());
		int iTotQuestMan=0;
		if(resId!=0) {
			iTotQuestMan=res.getInteger(resId);
		}
		
		if(iTotQuestMan>0) {
			resId= res.getIdentifier("a"+iCurParamArg+"_g"+(iCurQuest)+"_m", "array", activity.getPackageName());
			
			//Cerco il vettore delle parose
			if(resId!=0) {
				sRetVal=res.getStringArray(resId);
			}
		}
		
		if(sRetVal!=null && sRetVal.length>0) {
		  bRetVal=true;
		}
		
		return bRetVal;
	}
	
	//Ricava un manuale associato ad un particolare argomento attivo
	public String[] GetArgManualPars(Activity activity,int iCurParArg) {
		// Looks up as{arg}_tot as a string array, not as an integer, and returns null when it is
		// absent.
		String[] sArgPars=null;
		Resources res = activity.getResources();
		int resId;
		
		resId= res.getIdentifier("as"+iCurParArg+"_tot", "array", activity.getPackageName());
		
		if(resId!=0) {
			sArgPars= res.getStringArray(resId);
		}
				
		return sArgPars;    
	}
	
}
