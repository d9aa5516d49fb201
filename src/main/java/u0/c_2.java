package u0;

import com.badlogic.gdx.assets.AssetManager;

public class c_2<T> {

    // Callback receiving the loader, a name and a type.
    public interface a_2 {

        void a(AssetManager loader, String name, Class type);
    }

    /**
     * Null until assigned, since nothing here sets it.
     */
    public a_2 a;
}
