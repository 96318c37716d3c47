/*
 * Converts between pattern strings, LocalDate and java.util.Date, and shifts dates by whole days.
 * Every Date conversion goes through the JVM's default time zone: a Date becomes a local date by
 * dropping its time of day, and a LocalDate becomes a Date at midnight of that day. Several
 * methods reuse parse, format and localDateToDate, formatting a date with the pattern and parsing
 * it back before converting.
 */
package com.ralnonia.common.time;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class LocalDateUtil {

    /**
     * 将字符串转成LocalDate
     * @param target 需要转换的字符串
     * @param parten 转换的字符串格式
     */
    public static LocalDate parse(String target,String parten){
        // The pattern must fix year, month and day (for example "yyyy-MM-dd"), or LocalDate.parse
        // throws DateTimeParseException; the same holds wherever parse is reused below.
        return LocalDate.parse(target, DateTimeFormatter.ofPattern(parten));
    }

    /**
     * 将字符串转成Date
     * @param target 需要转换的字符串
     * @param parten 转换的字符串格式
     */
    public static Date parse_strToDate(String target,String parten){
        LocalDate localDate = LocalDate.parse(target, DateTimeFormatter.ofPattern(parten));
        ZoneId zone = ZoneId.systemDefault();
        // Takes midnight at the start of the parsed day in the system zone, so the same string
        // gives a different instant on JVMs set to different zones.
        Instant instant = localDate.atStartOfDay().atZone(zone).toInstant();
        return Date.from(instant);
    }

    /**
     * 将LocalDate转化为Date
     */
    public static Date localDateToDate(LocalDate localDate){
        ZoneId zone = ZoneId.systemDefault();
        Instant instant = localDate.atStartOfDay().atZone(zone).toInstant();
        return Date.from(instant);
    }

    /**
     * 将LocalDate转化为自己规定格式的Date
     */
    public static Date parse_localDateToDate(LocalDate localDate,String parten){
        // Formats and then reparses with the same pattern, so the pattern needs year, month and
        // day; with "yyyy-MM-dd" the result is localDate at midnight.
        LocalDate parse = parse(format(localDate, parten), parten);
        return localDateToDate(parse);
    }

    /**
     * 将Date转化为自己规定格式的Date
     */
    public static Date parse_DateToDate(Date target,String parten){
        Instant instant = target.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        // The time of day is dropped here, so the returned Date is midnight of target's local day.
        LocalDate localDate = localDateTime.toLocalDate();
        LocalDate parse = parse(format(localDate, parten), parten);
        return localDateToDate(parse);
    }

    /**
     * 将LocalDate 转化为需要的格式 String
     */
    public static String format(LocalDate target,String parten){
        // Because target is a LocalDate, a pattern with time fields such as HH throws
        // UnsupportedTemporalTypeException; format_todate keeps the same rule.
        return target.format(DateTimeFormatter.ofPattern(parten));
    }

    /**
     * Date 转化为需要的格式 String
     */
    public static String format_todate(Date target,String parten){
        Instant instant = target.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        return localDate.format(DateTimeFormatter.ofPattern(parten));
    }

    /**
     * 获取指定日期加上若干天后的日期
     */
    public static Date getDay(Date target,int day,String parten){
        Instant instant = target.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        LocalDate parse = parse(format(localDate, parten), parten);
        // A negative day moves backwards, and day = 0 only truncates target to midnight.
        LocalDate localDate1 = parse.plusDays(day);
        return localDateToDate(localDate1);
    }

    /**
     * 获取指定日期加上若干天后的日期 输出String类型
     */
    public static String getStringDay(Date target,int day,String parten){
        Instant instant = target.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        LocalDate parse = parse(format(localDate, parten), parten);
        LocalDate localDate1 = parse.plusDays(day);
        return localDate1.format(DateTimeFormatter.ofPattern(parten));
    }

    /**
     * 获取指定日期前 某天的最大时间
     */
    public static String getMaxTargetDay(Date target, int day) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        Instant instant = target.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        // LocalTime.MAX is 23:59:59.999999999, but the pattern has no fraction, so the string ends
        // in 23:59:59; a positive day goes back, so day = 1 gives the end of the previous day.
        return localDateTime.minusDays(day).with(LocalTime.MAX).format(dateTimeFormatter);
    }

    /**
     * 获取指定日期前 某天的最小时间
     */
    public static String getMinTargetDay(Date target, int day) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        Instant instant = target.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        // LocalTime.MIN yields 00:00:00 on the chosen day.
        return localDateTime.minusDays(day).with(LocalTime.MIN).format(dateTimeFormatter);
    }
}
