/*
 * Builds the client config spec that PickupSoundHandler reads for every pickup: an on/off switch,
 * a dimension filter, an item whitelist or blacklist, default and per-item odds, volume, pitch
 * range and which slots are scanned. All values go into one ModConfigSpec in the static block, and
 * RarePickupSounds registers it as a client config. Each list has a validator, so malformed
 * entries are rejected when the config loads.
 */
package com.talvatro.rarepickupsounds;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_RARE_SOUNDS;
    public static final ModConfigSpec.BooleanValue USE_BLACKLIST_MODE;
    public static final ModConfigSpec.IntValue GLOBAL_RARE_CHANCE;
    public static final ModConfigSpec.DoubleValue VOLUME;
    public static final ModConfigSpec.DoubleValue PITCH_MIN;
    public static final ModConfigSpec.DoubleValue PITCH_MAX;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_LIST;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_ODDS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ONLY_IN_DIMENSIONS;
    public static final ModConfigSpec.BooleanValue HOTBAR_ONLY_MODE;

    static {
        // Sections nest: Sound Settings and Item Rules are pushed inside General. Each pop returns
        // to the enclosing section, and the last pop closes General before build.
        BUILDER.push("General");

        // An entry only has to parse as a resource location. The handler compares it as text with
        // the current dimension's id, so minecraft:the_nether matches exactly that string.
        ONLY_IN_DIMENSIONS = BUILDER
                .comment("Only play sounds in these dimensions. Empty = all dimensions.",
                        "Example: [\"minecraft:the_nether\", \"minecraft:the_end\"]")
                .defineListAllowEmpty("onlyInDimensions",
                        List.of(),
                        () -> "",
                        obj -> obj instanceof String s && ResourceLocation.tryParse(s) != null);

        ENABLE_RARE_SOUNDS = BUILDER
                .comment("Enable or disable rare pickup sounds entirely")
                .define("enableRareSounds", true);

        USE_BLACKLIST_MODE = BUILDER
                .comment("If true, 'Item List' becomes a blacklist. If false, it's a whitelist")
                .define("useBlacklistMode", false);

        // Used as the bound of a 1-in-N roll. The lower limit of 1 keeps the bound positive, and a
        // value of 1 makes every eligible pickup pass.
        GLOBAL_RARE_CHANCE = BUILDER
                .comment("Default 1 in X chance for items not in 'Item Odds'. Higher = rarer")
                .defineInRange("globalRareChance", 1000, 1, 100000);


        BUILDER.push("Sound Settings");

        VOLUME = BUILDER
                .comment("Volume of rare sounds")
                .defineInRange("volume", 1.0, 0.0, 2.0);

        // The handler draws pitch uniformly between pitchMin and pitchMax, so with the defaults
        // 0.9 and 1.1 a draw of 0.5 gives 1.0.
        PITCH_MIN = BUILDER
                .comment("Minimum random pitch")
                .defineInRange("pitchMin", 0.9, 0.5, 2.0);

        PITCH_MAX = BUILDER
                .comment("Maximum random pitch")
                .defineInRange("pitchMax", 1.1, 0.5, 2.0);

        BUILDER.pop();

        BUILDER.push("Item Rules");

        // When true the handler scans slots 0 to 35. Otherwise it scans the whole inventory
        // container.
        HOTBAR_ONLY_MODE = BUILDER
                .comment("Only trigger sounds when items enter the hotbar/main inventory slots 0-35.",
                        "If false, armor, offhand, and crafting slots will also trigger sounds.")
                .define("hotbarOnlyMode", false);



        // The handler expands tag entries into their member items and rebuilds its cache only when
        // this list's contents change.
        ITEM_LIST = BUILDER
                .comment("Whitelist or blacklist of items. Use IDs like 'minecraft:diamond' or tags like '#minecraft:logs'")
                .defineListAllowEmpty("itemList",
                        List.of( "minecraft:diamond", "minecraft:netherite_ingot", "minecraft:nether_star", "minecraft:dragon_egg"),
                        () -> "minecraft:diamond",
                        // Tag entries carry a leading '#', which is not part of the id itself
                        obj -> obj instanceof String s
                                && ResourceLocation.tryParse(s.startsWith("#") ? s.substring(1) : s) != null
                );


        ITEM_ODDS = BUILDER
                .comment("Per-item odds. Format: 'item_id:chance'. Example: 'minecraft:nether_star:100'")
                .comment("Items not listed here use 'Global Rare Chance'")
                .defineListAllowEmpty("itemOdds",
                        List.of(),
                        () -> "minecraft:diamond:100",
                        entry -> {
                            if (entry instanceof String s) {
                                // The id's own colon splits too, so a valid entry gives exactly
                                // three parts: minecraft:nether_star:100 yields minecraft,
                                // nether_star and 100.
                                String[] parts = s.split(":");
                                if (parts.length != 3) return false;
                                try {
                                    // Chances below 1 are rejected because the handler uses the
                                    // value as a random bound. A non-numeric third part throws and
                                    // is rejected in the catch.
                                    if (Integer.parseInt(parts[2]) < 1) return false;
                                    return ResourceLocation.tryParse(parts[0] + ":" + parts[1]) != null;
                                } catch (NumberFormatException e) {
                                    return false;
                                }
                            }
                            return false;
                        }
                );
        BUILDER.pop();


        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
