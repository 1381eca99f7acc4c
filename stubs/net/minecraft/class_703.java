// Stand-in for Minecraft's particle (intermediary class_703): its position.
package net.minecraft;

public class class_703 {
    protected double field_3874;
    protected double field_3854;
    protected double field_3871;

    public class_703(double x, double y, double z) {
        field_3874 = x;
        field_3854 = y;
        field_3871 = z;
    }
}
