/*
 * Writes a throwaway HTML page into src/main/webapp, fetches it over HTTP, and expects the served
 * copy to gain a hidden input named hiddenToken just before </body>; the finally block deletes the
 * file even when the assertion fails.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The webapp's static pages, served through CustomResourceResolver. */
class StaticPageTest {

    @Test
    void htmlPageGetsTheHiddenTokenFieldBeforeTheEndOfItsBody() throws Exception {
        File page = new File("src/main/webapp/static-page-test.html");
        Files.writeString(page.toPath(), "<html><body><p>x</p></body></html>");
        try {
            assertEquals("<html><body><p>x</p><input name=\"hiddenToken\" type=\"hidden\" "
                    + "value=\"1AB01826F590A1829E65CBD23CCE8D53\"></input></body></html>",
                    AppFixture.get("/" + page.getName()).body());
        } finally {
            Files.delete(page.toPath());
        }
    }
}
