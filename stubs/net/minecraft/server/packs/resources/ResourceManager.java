// Stand-in for Minecraft's ResourceManager: finds a file in the mod's own resources or in a resource pack folder.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final Path packs;

    public ResourceManager(Path gameDir) {
        this.packs = gameDir.resolve("resourcepacks");
    }

    public Optional<URL> getResource(ResourceLocation id) {
        String file = "assets/" + id.namespace() + "/" + id.path();
        URL own = ResourceManager.class.getClassLoader().getResource(file);
        if (own != null) return Optional.of(own);
        // Searches every folder under resourcepacks on each call, whereas the game sees only the
        // packs enabled at its last reload.
        try (DirectoryStream<Path> folders = Files.newDirectoryStream(packs)) {
            for (Path pack : folders) {
                if (Files.isRegularFile(pack.resolve(file))) return Optional.of(pack.resolve(file).toUri().toURL());
            }
        } catch (IOException noPackFolder) {
        }
        return Optional.empty();
    }
}
