/*
 * Converts between the stored text forms and the display form using fixed US-locale patterns in
 * the device's default time zone. Each helper builds fresh SimpleDateFormat objects, so calls from
 * different threads share no formatter.
 */
package com.zentedex.bajajauto.utlis;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as stored in the database: text that sorts in time order, so that max() and ORDER BY work.
 * Screens show dates as "dd-MMM-yyyy", the form their date pickers write.
 */
public class DateUtils {

    private static final String STORED = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY = "dd-MMM-yyyy";

    /**
     * Parses with from and formats with to. On text that does not parse, or on null, it returns
     * the input unchanged, so callers cannot tell a failed conversion from a value already in the
     * target form.
     */
    private static String convert(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    public static String toDisplayDate(String stored) {
        // Parsing stops once the pattern is matched, so a stored date-time is accepted here too
        // and its time part is dropped.
        return convert(stored, "yyyy-MM-dd", DISPLAY);
    }

    public static String toDisplayDateTime(String stored) {
        return convert(stored, STORED, DISPLAY + " HH:mm");
    }

    public static String getTodayDisplayDate() {
        // Uses a three-letter US month, the same form the display parsers below expect.
        return new SimpleDateFormat(DISPLAY, Locale.US).format(new Date());
    }

    public static String toIsoDate(String display) {
        return convert(display, DISPLAY, "yyyy-MM-dd");
    }

    public static String toIsoDateTime(String display) {
        // The display form has no time, so the result always ends in 00:00:00.
        return convert(display, DISPLAY, STORED);
    }

    public static long dateStringToMillis(String display) {
        try {
            return new SimpleDateFormat(DISPLAY, Locale.US).parse(display).getTime();
        } catch (ParseException e) {
            // Unparseable text yields the current time. Null is not caught here and throws
            // NullPointerException.
            return System.currentTimeMillis();
        }
    }

    public static void printDateRanges() {
        Log.d("DateUtils", "today " + getTodayDisplayDate() + ", stored as " + getCurrentDateTime());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
