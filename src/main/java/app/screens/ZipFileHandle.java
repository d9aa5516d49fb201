/*
 * Exposes one entry of an open ZipFile as a libGDX FileHandle, so asset code can read from the
 * archive. Paths are normalised to forward slashes, the separator that zip entry names use. The
 * entry is looked up once in the constructor, and the navigation methods build new handles on the
 * same ZipFile. exists reports whether that lookup found an entry.
 */
package app.screens;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class ZipFileHandle extends FileHandle{
    final ZipFile zipFile;
    final ZipEntry entry;

    public ZipFileHandle(ZipFile zipFile, File file) {
        super(file, Files.FileType.Classpath);
        this.zipFile = zipFile;
        // On Windows, File stores backslashes, so they are turned back into '/' before the lookup.
        // A name that isn't in the archive leaves entry null.
        entry = zipFile.getEntry(file.getPath().replace('\\', '/'));
    }

    public ZipFileHandle(ZipFile zipFile, String fileName) {
        super(fileName.replace('\\', '/'), Files.FileType.Classpath);
        this.zipFile = zipFile;
        entry = zipFile.getEntry(fileName.replace('\\', '/'));
    }

    @Override
    public FileHandle child(String name) {
        name = name.replace('\\', '/');
        // At the root, the empty path is skipped so the child's name has no leading separator.
        if (file.getPath().length() == 0)
            return new ZipFileHandle(zipFile, new File(name));
        return new ZipFileHandle(zipFile, new File(file, name));
    }

    @Override
    public boolean exists () {
        return entry != null;
    }

    // Uncompressed size of the entry
    @Override
    public long length() {
        // Needs an existing entry. ZipEntry reports -1 when the size is unknown.
        return entry.getSize();
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        if (parent == null) {
            if (type == Files.FileType.Absolute)
                parent = new File("/");
            else
                parent = new File("");
        }
        return new ZipFileHandle(zipFile, parent);
    }

    @Override
    public InputStream read () {
        try {
            return zipFile.getInputStream(entry);
        } catch (IOException ex) {
            throw new GdxRuntimeException("File not found: " + file + " (Archive)");
        }
    }
    @Override
    public FileHandle sibling (String name) {
        name = name.replace('\\', '/');
        if (file.getPath().length() == 0)
            throw new GdxRuntimeException("Cannot get the sibling of the root.");
        return new ZipFileHandle(zipFile, new File(file.getParent(), name));
    }
}
