/*
 * Plays a randomly chosen rare sound on the client when items arrive in the local player's
 * inventory. On each player tick, onClientTick compares the inventory with a static per-slot
 * snapshot and calls playPickupSound once for each item gained. playPickupSound checks the enable
 * switch, the dimension list and the cached item list, rolls the odds from getChanceForItem and
 * applies a shared cooldown. It then picks one of the rare sound files present in the loaded
 * resources.
 */
package com.talvatro.rarepickupsounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = RarePickupSounds.MODID, value = Dist.CLIENT)
public class PickupSoundHandler {


    /**
     * Items resolved from the itemList value that was last expanded. It is paired with
     * lastItemListConfig to detect when the config list changes.
     */
    private static Set<Item> cachedItemList = null;
    private static List<? extends String> lastItemListConfig = null;
    /**
     * Copy of each scanned slot's stack from the previous tick, keyed by slot index, so later
     * changes to the live stacks leave the baseline as it was.
     */
    private static final Map<Integer, ItemStack> lastInventory = new HashMap<>();
    private static boolean initialized = false;
    private static Player trackedPlayer = null;

    /**
     * Game time of the last sound that played, shared by all calls to enforce the cooldown.
     */
    private static long lastSoundTime = 0;

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        RarePickupSounds.LOGGER.info("PickupSoundHandler loaded - EventBusSubscriber active");
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClientTick(PlayerTickEvent.Pre event) {
        // Only the client-side tick of the local player is handled, so other players' pickups are
        // ignored.
        if (!event.getEntity().level().isClientSide) return;
        if (event.getEntity() != Minecraft.getInstance().player) return;

        Player player = event.getEntity();
        Inventory inv = player.getInventory();

        // 36 covers slots 0 to 35. Slots missing from the baseline read as empty through
        // getOrDefault, so turning this mode off in play rolls their full contents once.
        int maxSlot = ModConfig.HOTBAR_ONLY_MODE.get() ? 36 : inv.getContainerSize();

        // The first tick with each player, as on joining a world, only records a baseline, so items
        // already held at that point never trigger sounds.
        if (!initialized || player != trackedPlayer) {
            for (int i = 0; i < maxSlot; i++) {
                lastInventory.put(i, inv.getItem(i).copy());
            }
            initialized = true;
            trackedPlayer = player;
            return;
        }

        for (int i = 0; i < maxSlot; i++) {
            ItemStack current = inv.getItem(i);
            ItemStack last = lastInventory.getOrDefault(i, ItemStack.EMPTY);

            // The same item and components with a higher count rolls once per added item: 3
            // diamonds becoming 5 gives two rolls. A lower count, an emptied slot, or the same
            // item with different components plays nothing.
            if (!current.isEmpty() && current.getItem() == last.getItem() && ItemStack.isSameItemSameComponents(current, last)) {
                if (current.getCount() > last.getCount()) {
                    int diff = current.getCount() - last.getCount();
                    for (int j = 0; j < diff; j++) {
                        playPickupSound(current, player);
                    }
                }
            }

            else if (!current.isEmpty() && last.isEmpty()) {
                // A slot that was empty rolls once for every item in the new stack.
                for (int j = 0; j < current.getCount(); j++) {
                    playPickupSound(current, player);
                }
            }

            else if (!current.isEmpty() && !last.isEmpty() && current.getItem() != last.getItem()) {
                // A slot that switched to a different item counts its whole stack as new.
                for (int j = 0; j < current.getCount(); j++) {
                    playPickupSound(current, player);
                }
            }


            // The baseline is refreshed for every scanned slot, whether or not a sound played.
            lastInventory.put(i, current.copy());
        }
    }
    /**
     * Expands itemList into items. A tag entry adds every member bound to that tag in the item
     * registry, and a plain id adds its item unless the lookup returns air. The result is reused
     * until the list no longer equals the one last expanded.
     */
    private static Set<Item> getConfiguredItems() {
        List<? extends String> current = ModConfig.ITEM_LIST.get();
        if (cachedItemList == null || !current.equals(lastItemListConfig)) {
            Set<Item> items = new HashSet<>();
            for (String entry : current) {
                if (entry.startsWith("#")) {
                    ResourceLocation tagId = ResourceLocation.parse(entry.substring(1));
                    TagKey<Item> tagKey = TagKey.create(Registries.ITEM, tagId);
                    BuiltInRegistries.ITEM.getTag(tagKey)
                            .ifPresent(holders -> holders.forEach(h -> items.add(h.value())));
                } else {
                    ResourceLocation itemId = ResourceLocation.parse(entry);
                    Item item = BuiltInRegistries.ITEM.get(itemId);
                    if (item != Items.AIR) {
                        items.add(item);
                    }
                }
            }
            cachedItemList = items;
            lastItemListConfig = current;
        }
        return cachedItemList;
    }


    private static void playPickupSound(ItemStack stack, Player player) {
        if (!ModConfig.ENABLE_RARE_SOUNDS.get()) return;

        List<? extends String> allowedDims = ModConfig.ONLY_IN_DIMENSIONS.get();
        // An empty list allows every dimension.
        if (!allowedDims.isEmpty()) {
            ResourceLocation currentDim = player.level().dimension().location();
            if (!allowedDims.contains(currentDim.toString())) {
                return;
            }
        }

        Item item = stack.getItem();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);

        Set<Item> configuredItems = getConfiguredItems();
        boolean inList = configuredItems.contains(item);
        boolean blacklistMode = ModConfig.USE_BLACKLIST_MODE.get();

        // Blacklist mode skips listed items, and whitelist mode skips unlisted ones.
        if (blacklistMode && inList) return;
        if (!blacklistMode && !inList) return;

        int chance = getChanceForItem(itemId);
        // Passes with probability 1/chance: with a chance of 100 it succeeds only when
        // nextInt(100) returns 0.
        if (player.getRandom().nextInt(chance) != 0) return;

        // At most one rare sound every 10 game ticks
        long now = player.level().getGameTime();
        // Strict gap: the next sound needs now to be at least lastSoundTime + 11, or behind it
        // (a world joined later).
        if (now >= lastSoundTime && now - lastSoundTime <= 10) return;

        // Each call scans rare1.ogg to rare50.ogg in this mod's sounds folder of the loaded
        // resources and keeps the event id of every file it finds.
        List<String> soundsToPickFrom = new ArrayList<>();
        ResourceManager resourceManager = Minecraft.getInstance().getResourceManager();

        for (int i = 1; i <= ModSounds.MAX_SOUNDS; i++) {
            String fileName = "rare" + i + ".ogg";
            ResourceLocation soundFile = ResourceLocation.fromNamespaceAndPath(RarePickupSounds.MODID, "sounds/" + fileName);

            if (resourceManager.getResource(soundFile).isPresent()) {
                ResourceLocation soundEvent = ResourceLocation.fromNamespaceAndPath(RarePickupSounds.MODID, "rare" + i);
                soundsToPickFrom.add(soundEvent.toString());
            }
        }

        // With no file there is nothing to play, and the cooldown stays unchanged.
        if (soundsToPickFrom.isEmpty()) {
            RarePickupSounds.LOGGER.error("No.ogg files found! Add rare1.ogg - rare50.ogg to a resource pack at assets/{}/sounds/", RarePickupSounds.MODID);
            return;
        }

        String soundIdStr = soundsToPickFrom.get(player.getRandom().nextInt(soundsToPickFrom.size()));
        ResourceLocation soundId = ResourceLocation.parse(soundIdStr);

        float volume = ModConfig.VOLUME.get().floatValue();
        float pitchMin = ModConfig.PITCH_MIN.get().floatValue();
        float pitchMax = ModConfig.PITCH_MAX.get().floatValue();
        // Linear pick within the range: min 0.9, max 1.1 and a draw of 0.25 give 0.95.
        float pitch = pitchMin + player.getRandom().nextFloat() * (pitchMax - pitchMin);

        // Plays only on this client at the player's position. The event is built from the id
        // instead of being fetched from the registry.
        player.level().playLocalSound(
                player.getX(), player.getY(), player.getZ(),
                SoundEvent.createVariableRangeEvent(soundId),
                SoundSource.PLAYERS,
                volume,
                pitch,
                false
        );

        // Set only after a sound actually plays, so a roll stopped by the cooldown or by missing
        // files does not restart it.
        lastSoundTime = now;
        RarePickupSounds.LOGGER.info("Played rare pickup sound: {}", soundId);
    }

    /**
     * Returns the chance from the first itemOdds entry whose first two colon parts equal the item
     * id, or globalRareChance if none matches. An entry whose chance cannot be parsed is logged
     * and the scan moves on.
     */
    private static int getChanceForItem(ResourceLocation itemId) {
        for (String entry : ModConfig.ITEM_ODDS.get()) {
            String[] parts = entry.split(":");
            if (parts.length == 3) {
                String id = parts[0] + ":" + parts[1];
                if (id.equals(itemId.toString())) {
                    try {
                        return Integer.parseInt(parts[2]);
                    } catch (NumberFormatException e) {
                        RarePickupSounds.LOGGER.warn("Invalid chance in itemOdds: {}", entry);
                    }
                }
            }
        }
        return ModConfig.GLOBAL_RARE_CHANCE.get();
    }
}
