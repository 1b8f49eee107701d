// Stand-in for NeoForge's ConfigurationScreen, the game's GUI: it only holds the mod and the parent screen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        this.container = container;
        this.parent = parent;
    }

    @Override
    public String toString() {
        return "ConfigurationScreen for " + container.getModId();
    }
}
