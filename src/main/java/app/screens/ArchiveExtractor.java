/*
 * Unpacks a zip archive into the local TamTam folder through libGDX local file handles, streaming
 * each entry through one shared 1 KB buffer. Every entry path is resolved against that folder and
 * checked by isInside before anything is written, so only entries that land inside it are created.
 * Any exception ends the whole run after its stack trace is printed; files already written stay,
 * and the finally block closes the zip stream.
 */
package app.screens;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.badlogic.gdx.Gdx;

public class ArchiveExtractor {
    
    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The separator
     * suffix keeps a sibling such as TamTam2/x from matching the base TamTam.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }
   

    public static void extractTo(File file) {
        InputStream zis = null;
        try {

             zis = new ZipInputStream(new FileInputStream(file));
             byte[] buf = new byte[1024];
            File baseDir = Gdx.files.local("TamTam").file();
            ZipEntry zipEntry = ((ZipInputStream) zis).getNextEntry();

            while (zipEntry != null) {
                
                String fileName = zipEntry.getName();
                
                
                String filePath = "TamTam"+File.separator+fileName;
                File target = Gdx.files.local(filePath).file();
               
                if (!isInside(baseDir, target)) {
                	// entry resolves outside the extraction folder; skip it
                }
                else if (!zipEntry.isDirectory()) {
                	// Parent folders are made here because an entry may arrive before its own
                	// directory entry, or without one.
                	target.getParentFile().mkdirs();
                	FileOutputStream os = new FileOutputStream(target);
                	try {
                	int len;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry.
                    while ((len = ((ZipInputStream) zis).read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                    } finally {
                    // close resources
                    os.close();
                    }
                }
                else {
                	target.mkdirs();                	
				}
                ((ZipInputStream) zis).closeEntry();

                // get next entry
                
                zipEntry = ((ZipInputStream) zis).getNextEntry();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
				if ((zis) != null) {
					((ZipInputStream) zis).close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
            
        }
        
        
        
    }
}
