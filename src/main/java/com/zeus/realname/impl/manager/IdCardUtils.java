package com.zeus.realname.impl.manager;

import java.util.Calendar;

/**
 * Reads the birth date of a resident id number: yyyyMMdd at positions 7 to 14 of an 18-digit
 * number, yyMMdd (19yy) at positions 7 to 12 of a 15-digit one.
 */
public class IdCardUtils {

    /**
     * The full years since the birth date; 0 for a number without a readable birth date.
     */
    public static int getAge(String idNumber) {
        if (idNumber == null) {
            return 0;
        }
        String birth;
        if (idNumber.length() == 18) {
            birth = idNumber.substring(6, 14);
        } else if (idNumber.length() == 15) {
            birth = "19" + idNumber.substring(6, 12);
        } else {
            return 0;
        }
        if (!birth.matches("\\d{8}")) {
            return 0;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int monthDay = Integer.parseInt(birth.substring(4));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return Math.max(age, 0);
    }
}
