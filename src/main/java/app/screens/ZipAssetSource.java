/*
 * Resolves asset paths to handles inside one zip archive, making a new ZipFileHandle over the
 * shared ZipFile on each resolve call.
 */
package app.screens;

import java.util.zip.ZipFile;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class ZipAssetSource implements FileHandleResolver {

    private final ZipFile zipFile;

    public ZipAssetSource(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public FileHandle resolve(String path) {
        return new ZipFileHandle(zipFile, path);
    }
}
