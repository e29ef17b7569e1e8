/*
 * Creates and versions database.db, which has a single token table holding an autoincrement _id
 * and a text token.
 */
package ralrarex.android.plugin.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kzowbj.AqYZsvBGRPQ;

public class MySQLliteOpenHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes existing installs run onUpgrade.
	 */
	private static final int DATABASE_VERSION = 11;
	private static final String DATABASE_NAME = "database.db";

	// Registers the native method implementations for this class.
	static {
		AqYZsvBGRPQ.classesab0(150);
	}

	public MySQLliteOpenHelper(Context c) {
		super(c, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE token (_id INTEGER PRIMARY KEY AUTOINCREMENT, token TEXT)"); }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Any version change drops and recreates the table, so a stored token does not survive an
		// upgrade.
		db.execSQL("DROP TABLE IF EXISTS token");
		onCreate(db);
	}

}
