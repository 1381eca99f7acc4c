// Stand-in for Minecraft's client (MinecraftClient, intermediary class_310): the members the mod reads.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_315 field_1690 = new class_315();
    public class_327 field_1772 = new class_327();
    /** The frame rate the host plays at. */
    public int fps = 60;
    private final class_340 debugHud = new class_340();
    private final class_1041 window = new class_1041();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public int method_47599() {
        return fps;
    }

    public class_340 method_53526() {
        return debugHud;
    }

    public class_1041 method_22683() {
        return window;
    }
}
