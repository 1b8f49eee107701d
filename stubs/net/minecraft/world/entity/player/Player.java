// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.Random;

import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory();
    private final Random random = new Random();

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Random getRandom() {
        return random;
    }

    /**
     * Position is always zero here, unlike a real player's coordinates.
     */
    public double getX() {
        return 0;
    }

    public double getY() {
        return 0;
    }

    public double getZ() {
        return 0;
    }
}
