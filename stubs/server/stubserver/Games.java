/*
 * Replacement server: the game hall's CDN. zip/game_<id>.zip is the folder data/games/<id>/ (the
 * hall is game 0), index.html at the zip's root, zipped anew on each request; an id without a
 * folder is not found (404). Query strings (?tick=, ?ver=) make no difference.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Games {
    private final ReplacementServer server;

    Games(ReplacementServer server) {
        this.server = server;
    }

    void register() {
        try (DirectoryStream<Path> games = Files.newDirectoryStream(server.data.resolve("games"), Files::isDirectory)) {
            for (Path game : games) {
                server.on("zip/game_" + game.getFileName() + ".zip", r -> zip(game));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot list games", e);
        }
    }

    /** The folder's files, by their paths below it. */
    static byte[] zip(Path folder) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (Stream<Path> walk = Files.walk(folder); ZipOutputStream zip = new ZipOutputStream(bytes)) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot zip " + folder, e);
        }
        return bytes.toByteArray();
    }
}
