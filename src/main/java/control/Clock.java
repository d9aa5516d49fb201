/*
 * Provides an elapsed-time reading as a long, and can be disposed.
 */
package control;

import com.badlogic.gdx.utils.Disposable;

public interface Clock extends Disposable {
    long getElapsed();
}
