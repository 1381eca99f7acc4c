// Stand-in for Minecraft's view frustum (intermediary class_4604).
package net.minecraft;

public class class_4604 {
}
