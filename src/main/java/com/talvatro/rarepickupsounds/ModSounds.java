/*
 * Registers one variable-range sound event for each id rare1 through rare50 on a deferred
 * register, which RarePickupSounds attaches to the mod bus.
 */
package com.talvatro.rarepickupsounds;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Sound event ids rare1 to rare50 live here. PickupSoundHandler scans the same range for .ogg
 * files.
 */
public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, RarePickupSounds.MODID);
    public static final int MAX_SOUNDS = 50;

    /**
     * Must run before SOUND_EVENTS is registered on the mod event bus, because this method queues
     * the deferred entries. RarePickupSounds keeps that order.
     */
    public static void registerDynamicSounds() {
        for (int i = 1; i <= MAX_SOUNDS; i++) {
            String name = "rare" + i;
            SOUND_EVENTS.register(name,
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(RarePickupSounds.MODID, name)
                    )
            );
        }
    }
}
