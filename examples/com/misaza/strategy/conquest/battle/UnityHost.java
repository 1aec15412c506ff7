package com.misaza.strategy.conquest.battle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The start: plays the Unity engine's part. Starts the game-server stand-in, builds
 * UnityPlayerActivity (so MyApplication starts as on a phone), then reads the call script named by
 * -Dhost.calls, one "Class.method arg..." a line (class relative to this package), and calls each
 * static method by name as Unity's AndroidJavaClass.CallStatic does (the word "context" stands for
 * the application). After each call it lets the
 * main looper and the background work finish and prints what the call returned.
 *
 * mvn -q test -Dtest=UnityHost -Dhost.calls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /** The parameter types a call script's words can stand for. */
    private static final List<Class<?>> WORD_TYPES =
            Arrays.asList(int.class, long.class, boolean.class, float.class, String.class, Context.class);

    /** Before the application is created, so that its start-up requests reach the server. */
    @BeforeClass
    public static void startServer() {
        GameServer.start();
    }

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            int dot = words[0].lastIndexOf('.');
            Class<?> owner = Class.forName(getClass().getPackage().getName() + "." + words[0].substring(0, dot));
            Method method = find(owner, words[0].substring(dot + 1), words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(words[i + 1], method.getParameterTypes()[i]);
            }
            System.out.println("> " + line);
            method.setAccessible(true);
            Object result = method.invoke(null, args);
            settle();
            System.out.println("< " + (method.getReturnType() == void.class ? "(void)" : result));
        }
    }

    private static Method find(Class<?> owner, String name, int count) throws NoSuchMethodException {
        for (Method m : owner.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == count
                    && WORD_TYPES.containsAll(Arrays.asList(m.getParameterTypes()))) {
                return m;
            }
        }
        throw new NoSuchMethodException(owner.getName() + "." + name + " with " + count + " arguments");
    }

    private static Object convert(String word, Class<?> type) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == Context.class) return RuntimeEnvironment.getApplication();
        return "\"\"".equals(word) ? "" : word;
    }

    /**
     * Runs the main looper (its clock moving 100 ms a round) until, for quiet real time, no task
     * is due, no message reached Unity, and no background thread of the program is running.
     */
    public static void settle() {
        long quietMs = 600;
        long deadline = System.currentTimeMillis() + 20000;
        long lastChange = System.currentTimeMillis();
        int seen = -1;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int now = UnityPlayer.messages.size();
            if (now != seen) {
                seen = now;
                lastChange = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastChange >= quietMs) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
