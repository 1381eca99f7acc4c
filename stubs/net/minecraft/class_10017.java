// Stand-in for Minecraft's entity render state (intermediary class_10017).
package net.minecraft;

public class class_10017 {
    /** Squared distance to the camera. */
    public double field_53332;
    public float shadowRadius = 0.5F;
}
