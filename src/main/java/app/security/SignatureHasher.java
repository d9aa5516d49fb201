/*
 * Computes a Base64 SHA-1 fingerprint of each signing signature of the caller's package through
 * PackageManager and returns them as one colon-separated string. The static method needs only a
 * Context, and INSTANCE is the one instance the private constructor allows.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureHasher {
    public static final SignatureHasher INSTANCE = new SignatureHasher();

    private SignatureHasher() {
    }

    // Base64 SHA-1 digests of the package's signatures, joined with ':'; empty on failure
    public static final String getSignatureHash(Context ctx) {
        try {
            Signature[] signatureArr = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

            StringBuilder sb = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            for (Signature signature : signatureArr) {
                md.update(signature.toByteArray());
                // digest() also resets the MessageDigest, so each signature is hashed on its own
                // rather than chained to the one before it.
                sb.append(Base64.encodeToString(md.digest(), 0));
                sb.append(":");
            }
            // Drops the trailing ':'; with no signatures the builder stays empty and an empty
            // string is returned.
            if (sb.length() > 0)
                sb.setLength(sb.length() - 1);
            String sb2 = sb.toString();
            return sb2;
        }
        catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
