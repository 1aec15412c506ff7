// Stand-in for the maker's SDK event: time to check for a local notice (NaLs), with its rules.
package sdk.common.notice.event;

import sdk.common.notice.logic.impl.LocalNoticeLogic;

public class NoticeCheckEvent {
    public final LocalNoticeLogic logic;

    public NoticeCheckEvent(LocalNoticeLogic logic) {
        this.logic = logic;
    }
}
