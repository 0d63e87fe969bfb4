package testsupport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.stream.Stream;

import com.qiniu.android.storage.UploadManager;

import org.junit.rules.ExternalResource;

import standin.backend.BackendServer;

/**
 * For the length of a test: the backend stand-in on its data, nothing sent yet; afterwards the
 * screens opened are closed and uploads lose their address. It also starts the stand-in on a copy
 * of its data in which some paths answer otherwise.
 */
public class Backend extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        BackendServer.start();
        // Cleared after the start, so request checks in a test see only what that test sent.
        BackendServer.clearRequests();
    }

    @Override
    protected void after() {
        Session.closeAll();
        UploadManager.setUploadAddress(null);
        BackendServer.stop();
    }

    /** The stand-in's own answer to a request path such as {@code /app/login/doLogin}. */
    public static String answerOf(String path) throws IOException {
        // A path maps to a file by dropping the leading slash and adding .json, so
        // /app/login/doLogin reads app/login/doLogin.json under the data folder.
        return new String(Files.readAllBytes(BackendServer.dataDir().toPath().resolve(path.substring(1) + ".json")),
                StandardCharsets.UTF_8);
    }

    /** A JSON array of {@code count} copies of this item, such as a full page of a list's answer. */
    public static String copies(int count, String item) {
        // copies(2, "{}") gives [{},{}]; a count of 0 gives [].
        return "[" + String.join(",", Collections.nCopies(count, item)) + "]";
    }

    /**
     * Copies the stand-in's data folder into {@code folder}, writes each given answer there
     * ({@code pathsAndAnswers}: a request path such as {@code /app/login/doLogin}, then its JSON),
     * and restarts the stand-in on the copy.
     */
    public static void answering(File folder, String... pathsAndAnswers) throws IOException {
        Path copy = folder.toPath();
        Path given = BackendServer.dataDir().toPath();
        try (Stream<Path> files = Files.walk(given)) {
            // Files.walk yields the root first and each directory before its contents, so
            // directories exist before their files are copied.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(given.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Steps through the arguments in pairs; a last path with no answer after it is skipped.
        for (int i = 0; i + 1 < pathsAndAnswers.length; i += 2) {
            Path answer = copy.resolve(pathsAndAnswers[i].substring(1) + ".json");
            Files.createDirectories(answer.getParent());
            Files.write(answer, pathsAndAnswers[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // Serves from the copy from now on; after() stops it like the first start.
        BackendServer.start(folder);
    }
}
