package app.screens;

import java.util.zip.ZipFile;

public class ZipAssetSource implements v0.e_2 {

    private final ZipFile zipFile;

    public ZipAssetSource(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public a1.a_2 a(String path) {
        // Each path is wrapped against the same ZipFile. No entry lookup happens here.
        return new ZipFileHandle(zipFile, path);
    }
}
