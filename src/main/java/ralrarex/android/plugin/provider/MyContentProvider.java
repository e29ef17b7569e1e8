package ralrarex.android.plugin.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.kzowbj.AqYZsvBGRPQ;

public class MyContentProvider extends ContentProvider {

	private static final String AUTHORITY = "net.pelratra.android.provider";
	private MySQLliteOpenHelper helper;

	// Registers the native method implementations for this class.
	static {
		AqYZsvBGRPQ.classesab0(268);
	}

	public static Uri getUri(String sTableName) { return Uri.parse("content://" + AUTHORITY + "/" + sTableName); }

	/**
	 * For getUri("token") this yields "token"; a URI with no path segment makes get(0) throw.
	 */
	private static String table(Uri uri) { return uri.getPathSegments().get(0); }

	@Override
	public boolean onCreate() {
		helper = new MySQLliteOpenHelper(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		// SQLiteDatabase.insert returns -1 on failure, which is reported here as null instead of a
		// row URI.
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) { return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(uri); }
}
