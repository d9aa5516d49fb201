/*
 * Decodes a Base64 string to UTF-8 text and reverses a repeating-key XOR on it. decrypt chains
 * decodeToUtf8 into xor, so a null from either step makes the result null.
 */
package app.game;

import java.io.IOException;
import com.badlogic.gdx.utils.Base64Coder;

public class CryptoUtil
{

  public static String decodeToUtf8(String str)
  {
    try
    {

      return new String(Base64Coder.decode(str), "UTF-8");
    }
    catch(IOException ex)
    {
      // UnsupportedEncodingException is an IOException, so a charset failure ends here as null.
      return null;
    }
  }

  public static String decrypt(String key_code, String key)
  {
    String retStr = decodeToUtf8(key_code);
    return xor(retStr, key);
  }

  // XORs each character with the repeating key
  public static String xor(String inputString, String key)
  {
    if(inputString != null && key != null)
    {
      try
      {
        char[] keyChars = key.toCharArray();
        char[] inputChars = inputString.toCharArray();
        int length = inputChars.length;
        // With an empty key and non-empty input, i % len throws ArithmeticException, which the
        // catch turns into null.
        int len = keyChars.length;
        char[] output = new char[length];

        for(int i = 0; i < length; ++i)
        {
          int code = inputChars[i];
          // The key index wraps around: with a 3-char key, input index 4 uses key index 4 % 3 = 1.
          output[i] = (char)(code ^ keyChars[i % len]);
        }

        return new String(output);
      }
      catch(Exception ex)
      {
        return null;
      }
   }
    else
    {
      return null;
    }
  }
}
