/*
 * Constants for event reporting: a fal_type key, reading-type codes 1 to 9, astrology sub-type
 * codes 1 to 4, and fragment name strings.
 */
package net.talroren.chipsopofak;

public class Statistics {

    private static final String TAG = "Statistics";
    //    Events
    public static final String FAL_TYPE = "fal_type";
    public static final int TYPE_ABJAD = 1;
    public static final int TYPE_HAFEZ = 2;
    public static final int TYPE_TAROT = 3;
    public static final int TYPE_ASTROLOGY = 4;
    public static final int TYPE_COFFEE = 5;
    public static final int TYPE_FINGER_PRINT = 6;
    public static final int TYPE_ANGEL = 7;
    public static final int TYPE_CANDLE = 8;
    public static final int TYPE_PROPHET = 9;
    /**
     * These sub-type codes reuse the values 1 to 4 already taken by TYPE_ABJAD through
     * TYPE_ASTROLOGY. A bare number alone cannot show which set it belongs to.
     */
    public static final int CHINESE_ASTROLOGY = 1;
    public static final int DAY_ASTROLOGY = 2;
    public static final int EMOTIONAL_ASTROLOGY = 3;
    public static final int INDIAN_ASTROLOGY = 4;
    /**
     * From here on the String fields are not final, so unlike the int codes above they are not
     * compile-time constants and can be reassigned.
     */
    public static String TAROT_IS_GET = "tarot_is_get";
    public static String TRUE = "true";
    public static String HAFEZ_FRAGMENT = "hafez_fragment";
    public static String ASTROLOGY_FRAGMENT = "astrology_fragment";
    public static String COFFEE_FRAGMENT = "coffee_fragment";
    public static String FINGER_PRINT_FRAGMENT = "finger_print_fragment";
    public static String ANGEL_FRAGMENT = "angel_fragment";
    public static String CANDLE_FRAGMENT = "candle_fragment";
    public static String PROPHET_FRAGMENT = "prophet_fragment";
    public static String ABJAD_FRAGMENT = "abjad_fragment";
    public static String TAROT_FRAGMENT = "tarot_fragment";

    //    Social Buttons
    public static String PLAY = "play";
}
