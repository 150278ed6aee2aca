package unnamed;

// Hicri tarih (aritmetik takvim), sıradaki mübarek güne kalan gün ve bugünün mübarek günü
public final class Countdown {

    /* MUBAREK GUNLER: HICRI AY, GUN VE MESAJ ANAHTARI */
    private static final int[] HOLY_MONTHS = {1, 1, 3, 7, 8, 9, 9, 10, 12, 12};
    private static final int[] HOLY_DAYS = {1, 10, 12, 27, 15, 1, 27, 1, 9, 10};
    private static final String[] HOLY_KEYS = {"HIJRINEWYEAR", "ASHURA", "MAWLID", "MIRAJ", "BARAT",
            "RAMADANSTART", "QADR", "RAMADANFEAST", "ARAFA", "SACRIFICEFEAST"};

    private String date;
    private String nextHolyDay;
    private String badgeText = "";

// =================================================================================================

    public Countdown(final double day) {
        this(day, false);
    }

    /*
     * day: yerel tarihin modifiye Julyen günü; akşamdan sonra Hicri gün başlamıştır, tarih ertesi günündür
     */
    public Countdown(final double day, final boolean afterMaghrib) {
        // MJD 0 is JD 2400000.5, so floor plus 2400001 is the Julian day number of that civil
        // date. After Maghrib the Hijri day is already the next one.
        final int jdn = (int) Math.floor(day) + 2400001 + (afterMaghrib ? 1 : 0);
        // Estimate from 30 Hijri years being 10631 days.
        final int year = (30 * (jdn - 1948440) + 10646) / 10631;
        int month = 12;
        // Steps back from month 12 to the last month that starts on or before jdn.
        while (toJulianDayNumber(year, month, 1) > jdn) {
            month--;
        }
        date = (jdn - toJulianDayNumber(year, month, 1) + 1) + " " + Messages.getMessage("HMONTH" + month) + " " + year;

        // Bugünden sonraki ilk mübarek gün (gerekirse gelecek yıl)
        for (int k = 0; nextHolyDay == null; k++) {
            final String name = Messages.getMessage(HOLY_KEYS[k % 10]);
            final int left = toJulianDayNumber(year + k / 10, HOLY_MONTHS[k % 10], HOLY_DAYS[k % 10]) - jdn;
            if (left == 0) {
                badgeText = name;
            } else if (left > 0) {
                nextHolyDay = name + ": " + left + " " + Messages.getMessage("DAYSLEFT");
            }
        }
    }

    // Aritmetik Hicri takvimde verilen günün Julyen gün numarası (1 Muharrem 1 = 1948440)
    private static int toJulianDayNumber(final int year, final int month, final int day) {
        // Months alternate 30 and 29 days, so month 3 starts 59 days in. (3 + 11 * year) / 30
        // counts the 11 leap days of each 30-year cycle. Year 1, month 1, day 1 gives 1948440.
        return day + (59 * (month - 1) + 1) / 2 + (year - 1) * 354 + (3 + 11 * year) / 30 + 1948439;
    }

    public final String format() {
        return date;
    }

    public final String getTopLine() {
        return date;
    }

    public final String getBottomLine() {
        return nextHolyDay;
    }

    public final String getBadgeText() {
        return badgeText;
    }
}
