// Stand-in for the maker's SDK event: the SDK's start-up work has begun.
package sdk.common.notice.event;

public class InitStartedEvent {
}
