// Stand-in for the maker's SDK event: the game's configuration changed on the server.
package sdk.common.base.event;

public class ConfigUpdateEvent {
}
