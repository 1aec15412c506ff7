// Stand-in for the maker's event bus front: posts on greenrobot EventBus's default bus.
package shared.messaging.bus;

import de.greenrobot.event.EventBus;

public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
