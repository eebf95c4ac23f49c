/*
 * Robolectric tests of MyHelper's static helpers for dates, age, zodiac sign, network check and
 * countdowns, plus a URL check on OkHttpRequest. at builds fixed instants in the default time
 * zone. The age and countdown cases depend on the current clock, so assertOneOf accepts a
 * one-second drift.
 */
package com.pelraro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHelperTest {

    /**
     * clear zeroes every field, including seconds and milliseconds; month is 1-based here and
     * Calendar's is 0-based, hence month - 1.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    /**
     * Shifts the day before subtracting the years, so dayShift -1 puts the birthday yesterday and
     * +1 tomorrow.
     */
    private static String yearsAgo(int years, int dayShift) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayShift);
        c.add(Calendar.YEAR, -years);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Used where a second can tick between this test reading the clock and the helper reading it.
     */
    private static void assertOneOf(String actual, String... allowed) {
        assertTrue(actual + " not in " + Arrays.toString(allowed), Arrays.asList(allowed).contains(actual));
    }

    /** translateDate, traMsgDate, translateBirthday and getActivityTime use the 24-hour clock and their patterns. */
    @Test
    public void datesUse24HourClockAndTheirPatterns() {
        // translateDate takes seconds as a string, hence / 1000; its pattern ends with a space,
        // and 08:05 checks that the hour is zero-padded rather than shown on a 12-hour clock.
        assertEquals("03月07日 20:05 ", MyHelper.translateDate(String.valueOf(at(2021, 3, 7, 20, 5) / 1000)));
        assertEquals("03月07日 08:05 ", MyHelper.translateDate(String.valueOf(at(2021, 3, 7, 8, 5) / 1000)));
        assertEquals("21:30", MyHelper.traMsgDate(at(2021, 3, 7, 21, 30)));
        // 23:59 on that day must still format as that day's date.
        assertEquals("2021-03-07", MyHelper.translateBirthday(new java.util.Date(at(2021, 3, 7, 23, 59))));
        assertEquals("2020-01-01~2020-01-08", MyHelper.getActivityTime(
                String.valueOf(at(2020, 1, 1, 20, 0) / 1000), String.valueOf(at(2020, 1, 8, 20, 0) / 1000)));
    }

    /** getAge counts this year's birthday only from the day itself; an unparseable date gives "". */
    @Test
    public void ageCountsThisYearsBirthday() {
        // A birthday exactly 20 years ago today already counts; with a shift of +1 (tomorrow) it
        // does not, giving 19.
        assertEquals("20", MyHelper.getAge(yearsAgo(20, 0)));
        assertEquals("20", MyHelper.getAge(yearsAgo(20, -1)));
        assertEquals("19", MyHelper.getAge(yearsAgo(20, 1)));
        assertEquals("", MyHelper.getAge("not a date"));
    }

    /** getZodiac switches sign on each month's first day of the next sign (day before / first day). */
    @Test
    public void zodiacBoundaries() {
        // Each case is "MM-dd sign", pairing the last day of one sign with the first day of the
        // next.
        String[] cases = {
                "01-19 摩羯座", "01-20 水瓶座", "02-18 水瓶座", "02-19 双鱼座", "03-20 双鱼座", "03-21 白羊座",
                "04-20 白羊座", "04-21 金牛座", "05-20 金牛座", "05-21 双子座", "06-21 双子座", "06-22 巨蟹座",
                "07-22 巨蟹座", "07-23 狮子座", "08-22 狮子座", "08-23 处女座", "09-22 处女座", "09-23 天秤座",
                "10-22 天秤座", "10-23 天蝎座", "11-21 天蝎座", "11-22 射手座", "12-21 射手座", "12-22 摩羯座"};
        for (String c : cases) {
            String[] p = c.split(" ");
            assertEquals(c, p[1], MyHelper.getZodiac("2000-" + p[0]));
        }
        assertEquals("", MyHelper.getZodiac("bad"));
    }

    /** netCheck reports a connected network on a device that lacks the other network type (Wi-Fi only, mobile only). */
    @Test
    public void netCheckWithOneNetworkType() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi connected and no mobile entry stands for a device without a mobile radio; the
        // second half swaps the two.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertTrue(MyHelper.netCheck(app));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertTrue(MyHelper.netCheck(app));
    }

    /** getOtherInfoCall asks the other-user lookup, not the push id registration. */
    @Test
    public void otherInfoCallAsksUserLookup() {
        // The built call's URL must equal the GETOTHERINFO constant.
        assertEquals(MyString.GETOTHERINFO, OkHttpRequest.getOtherInfoCall("13900000001", "1", "10002").request().url().toString());
    }

    /** The remaining-time helpers split the time left into zero-padded hours (not capped at 24), minutes and seconds; "" once past. */
    @Test
    public void remainingTime() {
        long now = System.currentTimeMillis() / 1000;
        // 30*3600 + 5*60 + 30 = 108330 s ahead, so the hours read 30, not 30 mod 24 = 6.
        String end = String.valueOf(now + 30 * 3600 + 5 * 60 + 30);
        assertEquals("30", MyHelper.getRemainHour(end));
        assertEquals("05", MyHelper.getRemainMin(end));
        assertOneOf(MyHelper.getRemainSec(end), "30", "29");
        assertOneOf(MyHelper.getRemainTime(end), "30:05:30", "30:05:29");
        // 3725 s = 1 h 2 min 5 s.
        assertOneOf(MyHelper.getRemainTime(String.valueOf(now + 3725)), "01:02:05", "01:02:04");
        assertEquals("", MyHelper.getRemainTime(String.valueOf(now - 5)));
        assertEquals("", MyHelper.getRemainHour(String.valueOf(now - 5)));

        // The asserts fit an end of start plus 2 × 86400 s: now + 90125 s = 25 h 2 min 5 s.
        String start = String.valueOf(now - 86400 + 3725);
        assertEquals("25", MyHelper.getRemainHour(start, 2));
        assertEquals("02", MyHelper.getRemainMin(start, 2));
        assertOneOf(MyHelper.getRemainSec(start, 2), "05", "04");
        assertOneOf(MyHelper.getRemainTime(start, 2), "25:02:05", "25:02:04");
        // Three days ago plus two days is one day past, so the result is "".
        assertEquals("", MyHelper.getRemainTime(String.valueOf(now - 3 * 86400), 2));
        assertEquals("", MyHelper.getRemainMin(String.valueOf(now - 3 * 86400), 2));
    }
}
