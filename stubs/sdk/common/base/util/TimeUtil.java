// Stand-in for the maker's SDK time helper.
package sdk.common.base.util;

import java.util.Calendar;

public class TimeUtil {
    /** Minutes since local midnight. */
    public static int minuteOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }
}
