/*
 * Mod entry point. The constructor registers ModConfig.SPEC as a client config, queues the 50
 * sound events and attaches their deferred register to the mod event bus. It also adds a listener
 * that registers a config screen factory, built on NeoForge's ConfigurationScreen, during client
 * setup.
 */
package com.talvatro.rarepickupsounds;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(RarePickupSounds.MODID)
public class RarePickupSounds {

    public static final String MODID = "rarepickupsounds";

    public static final Logger LOGGER = LogUtils.getLogger();

    private final ModContainer modContainer;

    public RarePickupSounds(IEventBus modEventBus, ModContainer modContainer) {
        this.modContainer = modContainer;

        modEventBus.addListener(this::onClientSetup);

        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.CLIENT, ModConfig.SPEC);

        // Entries must be queued before the deferred register is attached to the bus.
        ModSounds.registerDynamicSounds();
        ModSounds.SOUND_EVENTS.register(modEventBus);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        modContainer.registerExtensionPoint(
                IConfigScreenFactory.class,
                (container, parent) -> new ConfigurationScreen(container, parent)
        );
    }


}
