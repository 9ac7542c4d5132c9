package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/** The app as a device has it installed: signed, as every installed package is. */
public final class Installed {
    private Installed() {
    }

    /**
     * Gives the device the Android id every device has (Robolectric's has none); the app reads it
     * as Settings "android_id" and sends it, signed, with its server requests.
     */
    public static void androidId(Context context) {
        Settings.System.putString(context.getContentResolver(), "android_id", "5e2a17c0d4f9b381");
    }

    /** Gives the app's package the signing certificate an installed package has. */
    public static void sign(Context context) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/truststore.p12")) {
            store.load(in, "changeit".toCharArray());
        }
        byte[] cert = store.getCertificate("stub").getEncoded();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[] {new Signature(cert)};
    }
}
