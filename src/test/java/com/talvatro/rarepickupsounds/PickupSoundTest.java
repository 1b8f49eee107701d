/*
 * Runs the mod in the stub client and checks which pickups play a sound. join builds one shared
 * session: a resource pack with two empty .ogg files, a client config, a started game and a first
 * pass with diamonds already held. Each test types slot, tag or dimension lines into Main, lets
 * ticks post player tick events, and counts the sound lines that the stub Level records.
 */
package com.talvatro.rarepickupsounds;

import static com.talvatro.rarepickupsounds.ModConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// One game session, as the mod keeps its state for one.
class PickupSoundTest {
    @TempDir
    static Path dir;
    static Main game;
    static int soundsOnJoining;

    @BeforeAll
    static void join() throws Exception {
        Path pack = Files.createDirectories(dir.resolve("resourcepacks/p/assets/rarepickupsounds/sounds"));
        Files.write(pack.resolve("rare2.ogg"), new byte[0]);
        Files.write(pack.resolve("rare7.ogg"), new byte[0]);
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("rarepickupsounds-client.toml"),
                "[General]\nglobalRareChance = 1\n[General.\"Sound Settings\"]\nvolume = 5.0\npitchMin = 1.5\npitchMax = 1.6\n"
                        + "[General.\"Item Rules\"]\nitemOdds = [\"diamond:100\"]\n");
        game = Main.start("--gameDir", dir.toString());
        // Calls Level.tick directly, so game time reaches 20 but no player tick event reaches the
        // mod.
        for (int i = 0; i < 20; i++) game.level.tick(); // the world was running before the player joined
        // Three diamonds are already in slot 0 before the first player tick.
        soundsOnJoining = play("0 minecraft:diamond 3");
    }

    @BeforeEach
    void reset() {
        // set changes only the loaded config, so reloading the file drops each test's set values
        // and also leaves the odds.toml file that one test loads.
        SPEC.load(dir.resolve("config/rarepickupsounds-client.toml"));
        play("dimension minecraft:overworld");
        for (int i = 0; i < 41; i++) game.line(i + " minecraft:air 0");
        // A full second of ticks lets the mod see the emptied slots, and its 20 ticks exceed the
        // 11-tick gap needed between sounds.
        game.second();
        game.level.sounds.clear();
    }

    // Types the lines, lets a second pass, and gives the number of sounds played.
    static int play(String... lines) {
        int before = game.level.sounds.size();
        for (String line : lines) game.line(line);
        game.second();
        return game.level.sounds.size() - before;
    }

    @Test
    void modLoadsItsSoundsConfigFileAndScreen() throws Exception {
        for (int i : new int[] {1, 50, 51}) {
            assertEquals(i < 51, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rarepickupsounds:rare" + i)) != null);
        }
        String file = Files.readString(dir.resolve("config/rarepickupsounds-client.toml"));
        // Missing entries get their defaults, and so do volume = 5.0 (out of range) and "diamond:100" (two parts).
        for (String entry : List.of("globalRareChance = 1\n", "enableRareSounds = true", "volume = 1.0", "pitchMin = 1.5",
                "itemList = [\"minecraft:diamond\", \"minecraft:netherite_ingot\"", "itemOdds = []")) {
            // The newline in the first entry makes it match only a value of exactly 1.
            assertTrue(file.contains(entry), entry);
        }
        assertEquals("ConfigurationScreen for rarepickupsounds", game.openConfig().toString());
        // Points SPEC at another file until the next reset; an odds of 0 is not kept, so the list
        // falls back to empty.
        SPEC.load(Files.writeString(dir.resolve("odds.toml"), "[General.\"Item Rules\"]\nitemOdds = [\"minecraft:dirt:0\"]\n"));
        assertEquals(List.of(), ITEM_ODDS.get());
    }

    @Test
    void listedItemPlaysOnePackSoundAtTheConfiguredVolumeAndPitch() {
        assertEquals(0, soundsOnJoining, "items held on joining never play");
        VOLUME.set(0.5);
        // Slot 1 goes from 0 to 3 diamonds: three added items, each rolling at chance 1.
        assertEquals(1, play("1 minecraft:diamond 3"), "the cooldown holds back the other two");
        // Fields run sound, id, volume, value, pitch, value, so index 3 holds the volume and index
        // 5 the pitch.
        String[] sound = game.level.sounds.get(0).split(" ");
        assertTrue(sound[1].matches("rarepickupsounds:rare[27]"), sound[1]);
        assertEquals("0.5", sound[3]);
        assertTrue(Float.parseFloat(sound[5]) >= 1.5f && Float.parseFloat(sound[5]) <= 1.6f, sound[5]);
    }

    @Test
    void itemListTagsBlacklistModeAndPerItemOdds() {
        assertEquals(0, play("1 minecraft:dirt 1"));
        game.line("tag minecraft:logs minecraft:oak_log minecraft:birch_log");
        ITEM_LIST.set(List.of("#minecraft:logs"));
        assertEquals(1, play("2 minecraft:birch_log 1"));
        USE_BLACKLIST_MODE.set(true);
        assertEquals(0, play("3 minecraft:oak_log 1"));
        // Alone, a global chance of 100000 would hardly ever play; dirt's own odds of 1 make its
        // roll succeed, and dirt is not on the blacklist.
        GLOBAL_RARE_CHANCE.set(100000);
        ITEM_ODDS.set(List.of("minecraft:dirt:1"));
        assertEquals(1, play("4 minecraft:dirt 1"));
    }

    @Test
    void dimensionsHotbarOnlyModeAndTheSwitchSilencePickups() {
        ONLY_IN_DIMENSIONS.set(List.of("minecraft:the_nether"));
        assertEquals(0, play("1 minecraft:diamond 1"));
        assertEquals(1, play("dimension minecraft:the_nether", "2 minecraft:diamond 1"));
        HOTBAR_ONLY_MODE.set(true);
        assertEquals(0, play("36 minecraft:diamond 1"));
        assertEquals(1, play("35 minecraft:diamond 1"));
        ENABLE_RARE_SOUNDS.set(false);
        assertEquals(0, play("3 minecraft:diamond 1"));
    }

    @Test
    void aSecondSoundNeedsElevenTicks() {
        // Slot 1 plays on the first tick; slot 2 comes ten ticks later and is held back, and slot
        // 3 comes eleven ticks later and plays.
        game.line("1 minecraft:diamond 1");
        for (int i = 0; i < 10; i++) game.tick();
        game.line("2 minecraft:diamond 1");
        game.tick();
        assertEquals(1, game.level.sounds.size());
        game.line("3 minecraft:diamond 1");
        game.tick();
        assertEquals(2, game.level.sounds.size());
        // join makes a new Level with game time 0 and an empty sound list, and a new player with
        // an empty inventory.
        play("join"); // its time is behind the last sound's
        assertEquals(1, play("4 minecraft:diamond 1"));
    }

    @Test
    void withNoOggNothingPlaysAndARisingCountRollsOncePerAddedItem() throws Exception {
        play("1 minecraft:diamond 1");
        // The stub ResourceManager looks in this folder on each lookup, so moving it hides both
        // files at once.
        Files.move(dir.resolve("resourcepacks"), dir.resolve("off"));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        // The count goes from 1 to 3, so two items are added and two rolls are made, each logging
        // its missing-file message.
        assertEquals(0, play("1 minecraft:diamond 3"));
        System.setErr(err);
        Files.move(dir.resolve("off"), dir.resolve("resourcepacks"));
        assertEquals(2, log.toString().split("No.ogg files found!").length - 1);
    }
}
