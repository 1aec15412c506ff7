// Stand-in for the Unity engine's UnityPlayer (the host that loads this plug-in; not rebuilt).
// It prints each message sent to Unity and keeps it for the example and the tests to read.
package com.unity3d.player;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Every message as "object.method(text)", oldest first; the reader may clear it. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Unlike Unity, which calls the named method on the named game object, this stub invokes
     * nothing.
     */
    public static void UnitySendMessage(String object, String method, String text) {
        String message = object + "." + method + "(" + text + ")";
        System.out.println("UnitySendMessage " + message);
        messages.add(message);
    }
}
