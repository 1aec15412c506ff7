// Stand-in for the maker's local-notice rules: quiet period, notice key, interval and daily limit,
// read from the SDK's prefs (defaults below), and the shown/skipped record kept there.
package sdk.common.notice.logic.impl;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.common.notice.logic.NoticeLogic;

public class LocalNoticeLogic implements NoticeLogic {
    public static final String PREFS = "sdk_local_notice";
    private final SharedPreferences prefs;

    public LocalNoticeLogic(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public int getQuietStart() {
        return prefs.getInt("quiet_start", 0);
    }

    @Override
    public int getQuietEnd() {
        return prefs.getInt("quiet_end", 7 * 60);
    }

    public String getNoticeKey() {
        return prefs.getString("notice_key", "local_notice");
    }

    /** Least time between two notices of this key, in ms. */
    public long getNoticeInterval() {
        return prefs.getLong("notice_interval", 4 * 60 * 60 * 1000L);
    }

    /** Most notices of this key a day. */
    public int getNoticeLimit() {
        return prefs.getInt("notice_limit", 3);
    }

    public void markShown() {
        prefs.edit().putLong("last_shown", System.currentTimeMillis())
                .putInt("shown_count", prefs.getInt("shown_count", 0) + 1).apply();
    }

    public void skip() {
        prefs.edit().putLong("last_skip", System.currentTimeMillis())
                .putInt("skip_count", prefs.getInt("skip_count", 0) + 1).apply();
    }
}
