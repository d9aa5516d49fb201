package ui.fonts;

import a1.FileHandle;
import t0.Gdx;
import v0.AssetSource;

/**
 * Resolves asset names straight to internal files, with nothing added to the path.
 */
public class DirectAssetSource implements AssetSource{
    @Override
    public FileHandle resolve(String assetName) {
        return Gdx.files.internal(assetName);
    }
}
