/*
 * Writes a small zip in a temporary folder holding an atlas text entry and a three-byte page entry
 * in the same folder. It then checks that the FileHandle ZipAssetSource gives for the atlas reads
 * its entry, and that parent().child() and sibling() reach the neighbouring entry inside the
 * archive.
 */
package app.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import com.badlogic.gdx.files.FileHandle;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipAssetSourceTest {

    @Test
    void atlasPageIsFoundBesideTheAtlasInsideTheArchive(@TempDir Path dir) throws Exception {
        File zip = dir.resolve("preassets.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("karaoke/karaoke.atlas"));
            // The atlas body names its page, the same name that is later looked up beside the
            // atlas.
            out.write("karaoke.png\n".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("karaoke/karaoke.png"));
            out.write(new byte[] { 1, 2, 3 });
        }
        // The ZipOutputStream closes before this line, which writes the archive's central
        // directory that ZipFile needs to open it.
        try (ZipFile file = new ZipFile(zip)) {
            FileHandle atlas = new ZipAssetSource(file).resolve("karaoke/karaoke.atlas");
            assertEquals("karaoke.png\n", atlas.readString("UTF-8"));
            // TextureAtlas finds its pages as parent().child(name).
            FileHandle page = atlas.parent().child("karaoke.png");
            assertEquals(3, page.length());
            assertEquals(3, page.readBytes().length);
            assertEquals(3, atlas.sibling("karaoke.png").length());
            // A name with no matching entry gives a handle whose exists() is false.
            assertFalse(atlas.sibling("missing.png").exists());
        }
    }
}
