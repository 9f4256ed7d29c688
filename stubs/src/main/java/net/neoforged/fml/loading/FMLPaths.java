// Stand-in for the mod loader: folders of the game folder, which is the working directory unless -DgameDir names another.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String folder;

    FMLPaths(String folder) {
        this.folder = folder;
    }

    public Path get() {
        try {
            return Files.createDirectories(Path.of(System.getProperty("gameDir", "."), folder));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
