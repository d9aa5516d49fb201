/*
 * Describes an entry by path or name, a target class and an optional c_2 converter; the name
 * constructors leave the file handle d null, while the handle constructors take the name from its
 * path.
 */
package u0;

import com.badlogic.gdx.files.FileHandle;

public class a_2<T> {

    public FileHandle d;

    public final c_2 c;

    public final String a;

    public final Class<T> b;

    public a_2(String name, Class<T> type) {
        this(name, type, null);
    }

    public a_2(String name, Class<T> type, c_2<T> converter) {
        this.a = name;
        this.b = type;
        this.c = converter;
    }

    public a_2(FileHandle source, Class<T> type) {
        this(source, type, null);
    }

    public a_2(FileHandle source, Class<T> type, c_2<T> converter) {
        this.a = source.path();
        this.d = source;
        this.b = type;
        this.c = converter;
    }

    @Override
    public String toString() {
        return a + ", " + b.getName();
    }
}
