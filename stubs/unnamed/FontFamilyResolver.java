// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the font providers named by font requests (FontFileEntry) for their font files (androidx FontProvider).
 */
public final class FontFamilyResolver {
    private FontFamilyResolver() {
    }

    /**
     * For each request: finds its provider, checks the provider's signing certificates against the request's, and
     * queries the provider for the files. Status 1 when a provider's certificates do not match.
     *
     * @throws PackageManager.NameNotFoundException when a provider is not installed
     */
    public static FamilyResult resolveFamily(Context context, List requests) throws PackageManager.NameNotFoundException {
        ArrayList fontSets = new ArrayList();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < requests.size(); i++) {
            FontFileEntry request = (FontFileEntry) requests.get(i);
            ProviderInfo provider = getProvider(pm, request);
            if (provider == null) {
                return new FamilyResult(1, null);
            }
            fontSets.add(query(context, request, provider.authority));
        }
        return new FamilyResult(0, fontSets);
    }

    /** The request's provider when its signing certificates are among the request's; null when they are not. */
    static ProviderInfo getProvider(PackageManager pm, FontFileEntry request) throws PackageManager.NameNotFoundException {
        String authority = request.providerAuthority;
        ProviderInfo info = pm.resolveContentProvider(authority, 0);
        if (info == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + authority);
        }
        if (!info.packageName.equals(request.providerPackage)) {
            throw new PackageManager.NameNotFoundException("Found content provider " + authority + ", but package was not " + request.providerPackage);
        }
        PackageInfo packageInfo = pm.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES);
        ArrayList<byte[]> signatures = new ArrayList<byte[]>();
        for (Signature signature : packageInfo.signatures) {
            signatures.add(signature.toByteArray());
        }
        List certificates = request.certificates;
        for (int i = 0; i < certificates.size(); i++) {
            List<byte[]> expected = (List<byte[]>) certificates.get(i);
            if (sameSignatures(signatures, expected)) {
                return info;
            }
        }
        return null;
    }

    private static boolean sameSignatures(List<byte[]> a, List<byte[]> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (byte[] x : a) {
            boolean found = false;
            for (byte[] y : b) {
                if (Arrays.equals(x, y)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** The provider's rows for the request's query, one FontFileInfo each. */
    static FontFileInfo[] query(Context context, FontFileEntry request, String authority) {
        ArrayList<FontFileInfo> result = new ArrayList<FontFileInfo>();
        Uri uri = new Uri.Builder().scheme("content").authority(authority).build();
        Uri fileBase = new Uri.Builder().scheme("content").authority(authority).appendPath("file").build();
        String[] columns = {"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"};
        Cursor cursor = context.getContentResolver().query(uri, columns, "query = ?", new String[]{request.query}, null);
        if (cursor == null) {
            return new FontFileInfo[0];
        }
        try {
            int resultCol = cursor.getColumnIndex("result_code");
            int idCol = cursor.getColumnIndex("_id");
            int fileIdCol = cursor.getColumnIndex("file_id");
            int ttcCol = cursor.getColumnIndex("font_ttc_index");
            int weightCol = cursor.getColumnIndex("font_weight");
            int italicCol = cursor.getColumnIndex("font_italic");
            while (cursor.moveToNext()) {
                int resultCode = resultCol != -1 ? cursor.getInt(resultCol) : 0;
                int ttcIndex = ttcCol != -1 ? cursor.getInt(ttcCol) : 0;
                Uri fileUri = fileIdCol == -1
                        ? ContentUris.withAppendedId(uri, cursor.getLong(idCol))
                        : ContentUris.withAppendedId(fileBase, cursor.getLong(fileIdCol));
                int weight = weightCol != -1 ? cursor.getInt(weightCol) : 400;
                boolean italic = italicCol != -1 && cursor.getInt(italicCol) == 1;
                result.add(new FontFileInfo(fileUri, ttcIndex, weight, italic, resultCode));
            }
        } finally {
            cursor.close();
        }
        return result.toArray(new FontFileInfo[0]);
    }
}
