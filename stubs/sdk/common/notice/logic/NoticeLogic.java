// Stand-in for the maker's notice rules: the quiet period, in minutes of the day, when no notice shows.
package sdk.common.notice.logic;

public interface NoticeLogic {
    int getQuietStart();

    int getQuietEnd();
}
