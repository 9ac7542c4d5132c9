package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/** The app as a device has it installed: signed, as every installed package is. */
public final class Installed {
    private Installed() {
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
