/*
 * Checks LocalDateUtil's conversions between strings, LocalDate and Date under given patterns, day
 * offsets across month ends, and the first and last second of an earlier day.
 */
package com.ralnonia.common.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;

class LocalDateUtilTest {
    /**
     * Builds expected Date values from local times in the JVM's default zone, so the expectations
     * follow whatever zone the tests run in.
     */
    private static Date date(LocalDateTime time) {
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void parsesAndFormats() {
        assertEquals(LocalDate.of(2024, 1, 31), LocalDateUtil.parse("2024/01/31", "yyyy/MM/dd"));
        assertEquals(date(LocalDateTime.of(2024, 1, 31, 0, 0)), LocalDateUtil.parse_strToDate("31.01.2024", "dd.MM.yyyy"));
        assertEquals("20240131", LocalDateUtil.format(LocalDate.of(2024, 1, 31), "yyyyMMdd"));
        assertEquals("2024-01-31", LocalDateUtil.format_todate(date(LocalDateTime.of(2024, 1, 31, 15, 30)), "yyyy-MM-dd"));
        assertEquals(date(LocalDateTime.of(2024, 1, 31, 0, 0)), LocalDateUtil.parse_localDateToDate(LocalDate.of(2024, 1, 31), "yyyy/MM/dd"));
        // A 15:30 input comes back as midnight of the same day, so these conversions drop the time
        // of day whatever the pattern.
        assertEquals(date(LocalDateTime.of(2024, 1, 31, 0, 0)), LocalDateUtil.parse_DateToDate(date(LocalDateTime.of(2024, 1, 31, 15, 30)), "dd.MM.yyyy"));
    }

    @Test
    void badDateStringThrows() {
        // February has no day 30 and a character trails the pattern; the parse exception must
        // reach the caller unwrapped.
        assertThrows(DateTimeParseException.class, () -> LocalDateUtil.parse("2024-02-30x", "yyyy-MM-dd"));
    }

    @Test
    void addsDaysAcrossMonthEnd() {
        Date target = date(LocalDateTime.of(2024, 1, 31, 15, 30));
        assertEquals(date(LocalDateTime.of(2024, 2, 1, 0, 0)), LocalDateUtil.getDay(target, 1, "yyyy-MM-dd"));
        assertEquals("2024-02-02", LocalDateUtil.getStringDay(target, 2, "yyyy-MM-dd"));
        assertEquals(date(LocalDateTime.of(2024, 2, 1, 0, 0)), LocalDateUtil.getDay(target, 1, "yyyyMMdd"));
        assertEquals("2024/02/02", LocalDateUtil.getStringDay(target, 2, "yyyy/MM/dd"));
    }

    @Test
    void firstAndLastSecondOfEarlierDay() {
        Date target = date(LocalDateTime.of(2024, 3, 1, 10, 15));
        // One day back from the first of March in a leap year lands on the 29th; results are full
        // timestamps with seconds.
        assertEquals("2024-02-29 23:59:59", LocalDateUtil.getMaxTargetDay(target, 1));
        assertEquals("2024-02-29 00:00:00", LocalDateUtil.getMinTargetDay(target, 1));
    }
}
