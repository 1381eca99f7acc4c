// Stand-in for Minecraft's debug HUD (intermediary class_340): whether F3 is open.
package net.minecraft;

public class class_340 {
    public boolean open;

    public boolean method_53536() {
        return open;
    }
}
