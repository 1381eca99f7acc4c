// Stand-in for Minecraft's draw context (intermediary class_332): keeps what a frame drew.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();
    public int boxes;

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        boxes++;
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        lines.add(text);
    }
}
