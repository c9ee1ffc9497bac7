package standin.cloud;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the vendor cloud's web pages (see CloudStandIn): each page the app opens,
 * /h5/<page>/index.html (any ?lang=), is the file h5/<page>/index.html beside this class in
 * stubs/, a plain page that names it.
 */
final class H5Routes {

    /** The pages' folder, as seen from the project folder the stand-in runs in. */
    static final File PAGES = new File("stubs/standin/cloud/h5");

    private H5Routes() {
    }

    static void register(final CloudStandIn cloud) {
        File[] pages = PAGES.listFiles(File::isDirectory);
        for (final File page : pages == null ? new File[0] : pages) {
            final File index = new File(page, "index.html");
            cloud.route("/h5/" + page.getName() + "/index.html", r -> new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        }
    }
}
