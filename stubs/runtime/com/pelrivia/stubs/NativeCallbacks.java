// Stand-in for the native ad runtime's side of the JNI callbacks: the shadows beside this file
// receive each `native` call under Robolectric, and it is recorded here with the object's peer and
// printed, as the runtime's C/C++ code would receive it.
package com.pelrivia.stubs;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeCallbacks {
    /** Each call as "<class>#<peer> <call>", in the order received. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private NativeCallbacks() {}

    static void receive(Object caller, String call) {
        long peer = ReflectionHelpers.getField(caller, "peer");
        String line = caller.getClass().getSimpleName() + "#" + peer + " " + call;
        received.add(line);
        System.out.println("native <- " + line);
    }
}
