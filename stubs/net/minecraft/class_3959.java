// Stand-in for Minecraft's raycast context (intermediary class_3959) with its shape (class_3960)
// and fluid (class_242) modes.
package net.minecraft;

public class class_3959 {
    public final class_243 from;
    public final class_243 to;

    public class_3959(class_243 from, class_243 to, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.from = from;
        this.to = to;
    }

    public enum class_3960 {
        field_17558
    }

    public enum class_242 {
        field_1348
    }
}
