/*
 * Decrypts a whole file with AES under a key made from a string's bytes and writes the result to
 * another file. The public method only fixes the mode; the shared helper reads all input into
 * memory, finishes it in one doFinal call and turns any checked cryptographic failure into a
 * CipherException.
 */
package app.game2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import com.badlogic.gdx.files.FileHandle;

public class AesCipher {

    public static void decrypt(String k, FileHandle in, FileHandle out) throws CipherException {
        process(Cipher.DECRYPT_MODE, k, in, out);
    }

    // Runs the whole input file through AES in the given mode and overwrites the output file with the result.
    private static void process(int cipherMode, String key, FileHandle in, FileHandle out) throws CipherException {
        try {
            // getBytes uses the platform default charset, and init rejects the key unless those
            // bytes come to 16, 24 or 32.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(cipherMode, secretKey);

            byte[] input = in.readBytes();
            out.writeBytes(cipher.doFinal(input), false);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | BadPaddingException
                | IllegalBlockSizeException ex) {
            throw new CipherException("Error encrypting/decrypting file", ex);
        }
    }
}
