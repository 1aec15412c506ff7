// Stand-in for the maker's SDK event posted when the start-up work has finished.
package app.core.stats.event;

public class InitFinishedEvent {
}
