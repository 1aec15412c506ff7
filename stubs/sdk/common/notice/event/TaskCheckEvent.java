// Stand-in for the maker's SDK event: time to check the game's server tasks (MgBSS).
package sdk.common.notice.event;

public class TaskCheckEvent {
}
