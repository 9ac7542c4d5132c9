/*
 * Keeps push messages and per-action versions in a SQLite database, version 1, behind a singleton
 * that needs a non-null Context on first use. push_msg_table holds at most one message per channel
 * and action pair, because insertMessage deletes the old pair inside the same transaction as the
 * insert; common_action_table maps an action number to a version string through saveCommonAction.
 * The three data methods serialize on one static lock, open the writable database themselves and
 * close it before returning.
 */
package com.cmcm.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cmcm.push.pushapi.PushMessage;

public class PushMessageDBHelper extends SQLiteOpenHelper {

	/**
	 * Shared by the three data methods; getInstance uses the class monitor instead.
	 */
	private static Object lock = new Object();

    // instance
    private static PushMessageDBHelper instance = null;

    public synchronized static PushMessageDBHelper getInstance(Context context) {
    	if (instance == null && context != null) {
    		instance = new PushMessageDBHelper(context);
    	}

    	return instance;
    }

    private PushMessageDBHelper(Context context) {
        // Database version 1 with no cursor factory; raising the number triggers onUpgrade.
        super(context, "cm_push_message_db.db", null,
            1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL("CREATE TABLE push_msg_table(push_id INTEGER primary key, push_channel TEXT, push_action INTEGER, push_version TEXT, push_content TEXT);");
    	db.execSQL("CREATE TABLE common_action_table(common_action INTEGER primary key, common_action_version TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	CMPushLog log = CMPushLog.getInstance();
    	new StringBuilder("PushMessageDbHelper -- onUpgrade oldVersion=").append(oldVersion).append(" newVersion=").append(newVersion);

		onCreate(db);
    }

    /**
     * insert push message into database
     * @param _channel
     * @param _message
     */
    public final boolean insertMessage(String _channel, PushMessage _message) {
        synchronized(lock) {
    		boolean success = false;
    		SQLiteDatabase db = null;
            try {
                // invalid input and a missing database are not reported as failures
                if ((_message == null) || (_message.action <= 0) || (_message.pushId <= 0) ||
                	    (TextUtils.isEmpty(_channel)) || (TextUtils.isEmpty(_message.getValue(PushMessageSectionName.pushVersion)))) {
                    return true;
                }

                db = getWritableDatabase();
                if (db == null) {
                    return true;
                }

                db.beginTransaction();
                // Removes the previous message for this channel and action, so a new pushId
                // replaces it: channel "a", action 3 holding pushId 10 holds pushId 12 after
                // inserting 12.
                db.delete("push_msg_table", "push_channel=? AND push_action=?", new String[]{_channel, String.valueOf(_message.action)});

                String strSQL = "insert into push_msg_table(push_id, push_channel, push_action, push_version, push_content) values(?,?,?,?,?)";

                // pushId is the numeric push id; a message whose id is not a number was skipped above.
                db.execSQL(strSQL, new Object[]{Integer.valueOf(_message.pushId), _channel, Integer.valueOf(_message.action), _message.getValue(PushMessageSectionName.pushVersion),
                		_message.content});
                // Without this mark, endTransaction below rolls the delete back as well, for
                // example when the insert hits an existing push_id stored under another channel.
                db.setTransactionSuccessful();
                success = true;
            } catch (Exception e) {
            	success = false;
            } finally {
                if (db != null) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    // The database is closed after each call, so the next call reopens it.
                    db.close();
                }
            }
            return success;
    	}
    }

    /**
     * delete push message From database
     * @param _pushId
     * @return
     */
    public final int deleteMessage(int _pushId) {
    	synchronized(lock) {
    		 // -1 marks no database or an exception; otherwise the number of rows deleted, 0 when
    		 // the id is absent.
    		 int result = -1;

    	        SQLiteDatabase db = null;
    	        try {
    	            db = getWritableDatabase();
    	            if (db == null) {
    	                return result;
    	            }

    	            // delete by push id
    	            result = db.delete("push_msg_table", "push_id=" + String.valueOf(_pushId),
    	                null);
    	        } catch (Exception e) {
    	            // the result stays -1
    	        } finally {
    	            if (db != null) {
    	                db.close();
    	            }
    	        }
    	        return result;
    	}
    }
    
    /**
     * save the common action and its version
     *
     * @param _action  - common action
     * @param _version - new version of the common action
     * @return TRUE if the version has been stored successfully, otherwise
     *         FALSE.
     */
    public final boolean saveCommonAction(int _action, String _version) {
    	boolean success = false;
 		SQLiteDatabase db = null;
        synchronized (lock) {
			try {
                if (TextUtils.isEmpty(_version)) {
                    // An empty or null version returns false without opening the database.
                    return success;
                } else {
					db = getWritableDatabase();
					if (db == null) {
						return success;
					}

					// save
					ContentValues values = new ContentValues();
					values.put("common_action", _action);
					values.put("common_action_version", _version);
					// Update first, then insert when no row matched: action 5 saved as "1.0" and
					// then "1.1" inserts once and updates once, leaving a single row.
					int rowCount = db.update("common_action_table", values,
							"common_action=?",
							new String[]{String.valueOf(_action)});

					if (rowCount == 0) {
						String strSQL = "insert into common_action_table(common_action, common_action_version) values(?,?)";
						String strAction = String.valueOf(_action);
						db.execSQL(strSQL, new Object[]{strAction, _version});
					}

					// Reached only when neither update nor insert threw; exceptions land in the
					// catch and report false.
					success = true;
				}
            } catch (Exception e) {
				success = false;
			} finally {
				if (db != null) {
					db.close();
				}
			}
            return success;
		}
    }
}
