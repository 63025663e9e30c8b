// Stand-in for the Unity engine's UnityPlayer, which no registry serves: UnitySendMessage prints
// one line per message instead of handing it to the engine.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String text) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + text);
    }
}
