// Stand-in for Minecraft's entity (intermediary class_1297): a position in a world, 0.6 wide and 1.8 tall.
package net.minecraft;

public class class_1297 {
    private static int nextId;

    private final int id = nextId++;
    private final class_1937 world;
    public double x;
    public double y;
    public double z;
    public boolean glowing;
    public class_1297 vehicle;
    /**
     * Holds at most one passenger here, where Minecraft keeps a list.
     */
    public class_1297 passenger;
    /** Counts the ticks the entity was given. */
    public int age;

    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        // Joins the world's entity list as soon as it is constructed, where in Minecraft an entity
        // joins only when the world spawns it.
        world.entities.add(this);
    }

    public int method_5628() {
        return id;
    }

    public boolean method_31747() {
        return false;
    }

    public double method_5649(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public double method_5707(class_243 pos) {
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public boolean method_5851() {
        return glowing;
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public boolean method_5782() {
        return passenger != null;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }
}
