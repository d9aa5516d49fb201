/*
 * Plain public fields for a game entry: name, paths, URL, size, type and level.
 */
package app.fenrilio;

public class GameInfo {
    public GameInfo () {}
    public String name;
    public String path;
    public String url;
    public String iconPath;
    public String imagePath;
    public int width;
    public int height;
    public byte type;
    public int level;
}
