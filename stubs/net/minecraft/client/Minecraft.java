// Stand-in for Minecraft's Minecraft class, the client instance.
package net.minecraft.client;

import java.nio.file.Path;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;

/**
 * Unlike Minecraft's client, built from a full game configuration, this stub takes only a
 * directory and user.
 */
public class Minecraft {
    private static Minecraft instance;

    public Player player;
    private final User user;
    private final ResourceManager resourceManager;

    public Minecraft(Path gameDir, User user) {
        this.user = user;
        this.resourceManager = new ResourceManager(gameDir);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }
}
