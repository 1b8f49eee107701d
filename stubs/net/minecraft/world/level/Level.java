// Stand-in for Minecraft's Level, with the sound engine: each sound played is printed and kept.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class Level {
    public final boolean isClientSide;
    public final List<String> sounds = new ArrayList<>();
    private ResourceKey<Level> dimension;
    private long gameTime;

    public Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public void setDimension(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
    }

    /**
     * Records the sound as a text line instead of playing audio; the position, source and
     * distanceDelay arguments are ignored.
     */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        String line = "sound " + sound.getLocation() + " volume " + volume + " pitch " + pitch;
        System.out.println(line);
        sounds.add(line);
    }
}
