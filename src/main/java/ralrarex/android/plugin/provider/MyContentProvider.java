package ralrarex.android.plugin.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.kzowbj.AqYZsvBGRPQ;

/**
 * Content provider whose open, insert, query, update, delete and type lookup are all native. The
 * helper field holds the SQLite helper they use.
 */
public class MyContentProvider extends ContentProvider {

	/**
	 * Provider authority for content URIs. It has to match the provider's manifest declaration.
	 */
	private static final String AUTHORITY = "net.pelratra.android.provider";
	private MySQLliteOpenHelper helper;

	// Registers the native method implementations for this class.
	static {
		AqYZsvBGRPQ.classesab0(268);
	}

	public native static Uri getUri(String sTableName);

	@Override
	public native boolean onCreate();

	@Override
	public native Uri insert(Uri uri, ContentValues values);

	@Override
	public native Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder);

	@Override
	public native int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs);

	@Override
	public native int delete(Uri uri, String selection, String[] selectionArgs);

	@Override
	public native String getType(Uri uri);
}
