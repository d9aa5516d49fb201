/*
 * Resolves every asset name to an internal file handle through Gdx.files.internal.
 */
package ui.fonts;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public class DirectAssetSource implements FileHandleResolver{
    @Override
    public FileHandle resolve(String assetName) {
        return Gdx.files.internal(assetName);
    }
}
