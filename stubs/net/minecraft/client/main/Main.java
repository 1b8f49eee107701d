// Stand-in for Minecraft's client main: loads the mod as NeoForge does, then plays pickups typed on stdin.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Main {
    public Level level = new Level(true, new ResourceKey<>(ResourceLocation.parse("overworld")));
    private Player player = new Player(level);
    private final ModContainer mod;

    private Main(Path gameDir, String username) throws Exception {
        Minecraft minecraft = new Minecraft(gameDir, new User(username));
        mod = ModLoader.load(gameDir);
        minecraft.player = player;
    }

    /**
     * Unlike the game's main, which launches the client, this one reads lines from standard input
     * and runs a second of ticks after each line.
     */
    public static void main(String[] args) throws Exception {
        Main game = start(args);
        game.second();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; game.second()) game.line(line);
    }

    /** Loads the mod, then the local player joins the client level. */
    public static Main start(String... args) throws Exception {
        List<String> a = List.of(args);
        int dir = a.indexOf("--gameDir"), user = a.indexOf("--username");
        return new Main(Path.of(dir < 0 ? "." : a.get(dir + 1)), user < 0 ? "Player" : a.get(user + 1));
    }

    public void line(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "tag" -> BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(w[1])),
                    Arrays.stream(w, 2, w.length).map(this::item).toList());
            case "dimension" -> level.setDimension(new ResourceKey<>(ResourceLocation.parse(w[1])));
            case "config" -> System.out.println("opened " + openConfig());
            case "join" -> Minecraft.getInstance().player = player = new Player(level = new Level(true, level.dimension()));
            default -> {
                int count = Integer.parseInt(w[2]);
                player.getInventory().setItem(Integer.parseInt(w[0]), count == 0 ? ItemStack.EMPTY : new ItemStack(item(w[1]), count));
            }
        }
    }

    public Screen openConfig() {
        return mod.getCustomExtension(IConfigScreenFactory.class).map(f -> f.createScreen(mod, null)).orElse(null);
    }

    public void second() {
        for (int i = 0; i < 20; i++) tick();
    }

    public void tick() {
        level.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
    }

    // The game knows every item: an id seen first is registered.
    private Item item(String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        Item item = BuiltInRegistries.ITEM.get(location);
        // Registers any unknown id on first use, whereas the game's item registry is fixed once
        // loading ends.
        if (item == Items.AIR) {
            item = new Item();
            BuiltInRegistries.ITEM.register(location, item);
        }
        return item;
    }
}
