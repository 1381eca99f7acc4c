// Stand-in for Minecraft's window (intermediary class_1041): vsync, refresh rate and fullscreen.
package net.minecraft;

public class class_1041 {
    public boolean vsync = true;
    public int refreshRate = 60;
    public boolean fullscreen;

    public void method_4497(boolean enabled) {
        vsync = enabled;
    }

    public int method_22092() {
        return refreshRate;
    }

    public boolean method_4498() {
        return fullscreen;
    }
}
