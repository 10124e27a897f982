/*
 * Process-wide shared state held in public static fields: single instances of each entity type,
 * list collections for cards and readings, one SoundManager, and eight fixed ChineseCard values.
 * Every field is created when the class is first loaded and stays mutable. Any code that changes
 * or replaces a field changes it for every other caller in the same process. Nothing here
 * synchronizes access.
 */
package net.talroren.chipsopofak;

import java.util.ArrayList;

import net.talroren.chipsopofak.Entities.Abjad;
import net.talroren.chipsopofak.Entities.AbjadCard;
import net.talroren.chipsopofak.Entities.AngelAnswer;
import net.talroren.chipsopofak.Entities.AngelQuestion;
import net.talroren.chipsopofak.Entities.Astrology;
import net.talroren.chipsopofak.Entities.Candle;
import net.talroren.chipsopofak.Entities.CandleIcon;
import net.talroren.chipsopofak.Entities.ChineseAstrology;
import net.talroren.chipsopofak.Entities.ChineseCard;
import net.talroren.chipsopofak.Entities.Coffee;
import net.talroren.chipsopofak.Entities.DayAstrology;
import net.talroren.chipsopofak.Entities.Fal;
import net.talroren.chipsopofak.Entities.FingerPrint;
import net.talroren.chipsopofak.Entities.Hafez;
import net.talroren.chipsopofak.Entities.IndianAstrology;
import net.talroren.chipsopofak.Entities.Month;
import net.talroren.chipsopofak.Entities.MonthEmotionalAstrology;
import net.talroren.chipsopofak.Entities.Prophet;
import net.talroren.chipsopofak.Entities.Tarot;
import net.talroren.chipsopofak.Entities.TarotCard;
import net.talroren.chipsopofak.Entities.Year;

public class DataStore {


    private static final String TAG = "DataStore";

    //Chips
    public static Abjad mAbjad = new Abjad();
    public static Hafez mHafez = new Hafez();
    public static DayAstrology mDayAstrology = new DayAstrology();
    public static Astrology mAstrology = new Astrology();
    public static IndianAstrology mIndianAstrology = new IndianAstrology();
    public static ChineseAstrology mChineseAstrology = new ChineseAstrology();
    public static MonthEmotionalAstrology mMonthEmotional = new MonthEmotionalAstrology();
    public static FingerPrint mFingerPrint = new FingerPrint();
    public static Prophet mProphet = new Prophet();
    public static Candle mCandle = new Candle();
    //Collection
    public static ArrayList<AbjadCard> mAbjadCards = new ArrayList<>(3);
    /**
     * Like the other collections, this list starts empty, and nothing in this class adds to it.
     */
    public static ArrayList<Fal> mFals = new ArrayList<>();
    public static ArrayList<Tarot> mTarots = new ArrayList<>();
    public static ArrayList<Astrology> mAstrologies = new ArrayList<>();
    public static ArrayList<Coffee> mCoffees = new ArrayList<>();
    public static ArrayList<TarotCard> mTarotCards = new ArrayList<>();
    public static ArrayList<Month> mMonths = new ArrayList<>();
    public static ArrayList<Year> mYears = new ArrayList<>();
    public static ArrayList<ChineseCard> mChineseCards = new ArrayList<>();
    public static ArrayList<AngelQuestion> mAngelQuestions = new ArrayList<>();
    public static ArrayList<AngelAnswer> mAngelAnswers = new ArrayList<>();
    public static ArrayList<CandleIcon> mCandleIcons = new ArrayList<>();
    // Others
    public static SoundManager mSoundManager = new SoundManager();

    //Collection
    public static ChineseCard chineseCard1 = new ChineseCard(1, "ico_color.png", "", "");
    public static ChineseCard chineseCard2 = new ChineseCard(2, "ico_flower.png", "", "");
    public static ChineseCard chineseCard3 = new ChineseCard(3, "ico_fragrance.png", "", "");
    public static ChineseCard chineseCard4 = new ChineseCard(4, "ico_jewellery.png", "", "");
    public static ChineseCard chineseCard5 = new ChineseCard(5, "ico_metal.png", "", "");
    public static ChineseCard chineseCard6 = new ChineseCard(6, "ico_music.png", "", "");
    public static ChineseCard chineseCard7 = new ChineseCard(7, "ico_spice.png", "", "");
    public static ChineseCard chineseCard8 = new ChineseCard(8, "ico_tree.png", "", "");


}
