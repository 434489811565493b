/*
 * SQLite store for jobs in one table, with start and end kept as text in the "yyyy-MM-dd HH:mm:ss"
 * pattern. Reads turn each row into a Job through JobBuilder and parse the two datetime columns
 * back with that pattern. Writes format them from the Job's DateTime values, so both directions
 * must keep the same pattern. Each public method opens the database and closes it before
 * returning. onUpgrade adds missing columns, fills the datetime columns from the older date and
 * time columns, then rebuilds the table through a temporary copy.
 */
package com.sydelio.workplacetimesheet.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import com.sydelio.workplacetimesheet.util.DateFormatter;

/**
 * Database handler for jobs and 
 * related data operations.
 */
public final class JobDatabase extends SQLiteOpenHelper 
{
	// Database Version
	private static final int DATABASE_VERSION = 3;
	// Database Name
	private static final String DATABASE_NAME = "JobDB.db";
	private static final String TABLE_JOBS = "jobtable";

	// Table Columns
	private static final String KEY_ID = "_id";
	private static final String KEY_JOBNAME = "job";
	private static final String KEY_ORDERNUM = "ordernum";
	private static final String KEY_STARTDATETIME = "startdate";
	private static final String KEY_ENDDATETIME = "enddate";
	private static final String KEY_COMMENTS = "comments";

	/**
	 * Declares the columns in the order id, job, ordernum, comments, startdate, enddate; SELECT *
	 * in getAllJobs depends on this table order, and the rebuild in onUpgrade recreates it.
	 */
	private static final String CREATE_TABLE = 
			String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT);",
			           TABLE_JOBS, KEY_ID, KEY_JOBNAME, 
			           KEY_ORDERNUM, KEY_COMMENTS, KEY_STARTDATETIME, KEY_ENDDATETIME);

	public JobDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Formats string representation of date and time into a 
	 * string representation of date and time.
	 * 
	 * @param dateStr
	 * @param timeStr
	 * @return string representing date and time
	 */
	private String combineDateAndTime(String dateStr, String timeStr) {
		// Parses dateStr with isoDateFormat and timeStr with timeFormat, keeps the date and takes
		// only the hour and minute from the time, so a time of 14:35 gives that day at 14:35; text
		// matching neither format throws.
		DateTime date = DateFormatter.isoDateFormat.parseDateTime(dateStr);
		DateTime time = DateFormatter.timeFormat.parseDateTime(timeStr);
		
		DateTime dateTime = date.withHourOfDay(time.getHourOfDay()).withMinuteOfHour(time.getMinuteOfHour());
		return formatDateTime(dateTime);
	}
	
	/**
	 * Formats DateTime into a string to insert into database.
	 * 
	 * @param dateTime
	 * @return string representation of the DateTime.
	 */
	private static String formatDateTime(DateTime dateTime) {
		// A new SimpleDateFormat per call avoids sharing that non-thread-safe class, and the
		// output uses the device's default time zone through java.util.Date; a null dateTime
		// throws.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return format.format(dateTime.toDate());
	}
	
	/**
	 * Parses string into DateTime.
	 * 
	 * @param string to parse into DateTime
	 * @return DateTime
	 */
	private static DateTime parseDateTime(String dateString) {
        // Text that does not match the pattern prints a stack trace and yields null rather than
        // throwing, so a Job read from such a row carries a null date.
        SimpleDateFormat format = 
        		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
                date = format.parse(dateString);
        } catch (ParseException e) {
                e.printStackTrace();
        }
        
        return date != null ? new DateTime(date) : null;
	}
	
	/**
	 * ALTER TABLE leaves the new column null on existing rows, so the update with a null where
	 * clause writes placeholder into every row.
	 */
	private static void addColumn( SQLiteDatabase db,
			                       String columnName,
			                       String columnType,
			                       String placeholder ) {
		// define the add column sql command
		String sqlCommand = "ALTER TABLE " + TABLE_JOBS + " ADD COLUMN " +
		                    columnName + " " + columnType + ";";

		// execute the command
		db.execSQL(sqlCommand);
		// add a placeholder value for each row
		ContentValues cv = new ContentValues();
		cv.put(columnName, placeholder);
		db.update(TABLE_JOBS, cv, null, null);
	}

	/**
	 * Get a single job by Id.
	 */
	public Job getJob(int id) {
		// Job to return
		Job job = null;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		if (db != null) {
			cursor = db.query( TABLE_JOBS, 
					new String[] { KEY_ID, KEY_JOBNAME, KEY_ORDERNUM, 
					               KEY_COMMENTS, KEY_STARTDATETIME, KEY_ENDDATETIME},
					KEY_ID + "=?",
					new String[] { String.valueOf(id) }, null, null, null, null );
		}
		// No row for the id leaves job null.
		if (cursor != null && cursor.moveToFirst()) {
			// Construct job with result
			JobBuilder jobBuilder = new JobBuilder();
			// Cursor indexes follow the projection above; the id comes back as text and is parsed
			// to int.
			job = jobBuilder.setId(Integer.parseInt(cursor.getString(0)))
					       .setJobName(cursor.getString(1))
					       .setOrderNumber(cursor.getString(2))
					       .setComments(cursor.getString(3))
					       .setStartDate(parseDateTime(cursor.getString(4)))
					       .setEndDate(parseDateTime(cursor.getString(5)))
					       .build();
		}
		
		// The database is closed before returning, so callers get a detached Job, and every call
		// reopens the database.
		if (cursor != null) cursor.close();
		if (db != null) db.close();
		return job;
	}

	/**
	 * Get all jobs in database.
	 */
	public List getAllJobs() {
		List jobList = new ArrayList();

		// SELECT query for all jobs, newest first
		String query = "SELECT  * FROM " + TABLE_JOBS + " ORDER BY startdate DESC";

		// Sorting the startdate text newest first works as a time order because the stored pattern
		// starts with the year and uses zero-padded fields.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		if (db != null) {
			cursor = db.rawQuery(query, null);
		}
		
		// Loop through rows and add to list
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					JobBuilder jobBuilder = new JobBuilder();
					// SELECT * returns columns in table order, which matches getJob's projection
					// only because CREATE_TABLE puts comments before the two dates.
					Job job = jobBuilder.setId(Integer.parseInt(cursor.getString(0)))
							           .setJobName(cursor.getString(1))
							           .setOrderNumber(cursor.getString(2))
							           .setComments(cursor.getString(3))
							           .setStartDate(parseDateTime(cursor.getString(4)))
							           .setEndDate(parseDateTime(cursor.getString(5)))
							           .build();
					jobList.add(job);
				} while (cursor.moveToNext());
			}
		}
		
		if (cursor != null) cursor.close();
		if (db != null) db.close();
		return jobList;
	}

	/**
	 * Insert new job into database.
	 * 
	 * @param job - new job to insert
	 */
	public void insertJob(Job job) {		
		// The job's id is not written; SQLite assigns a new one to the INTEGER PRIMARY KEY column,
		// and the return value of db.insert is not used.
		SQLiteDatabase db = this.getWritableDatabase();

		// Contruct values
		ContentValues values = new ContentValues();
		values.put(KEY_JOBNAME, job.getJobName());
		values.put(KEY_ORDERNUM, job.getOrderNumber());
		values.put(KEY_COMMENTS, job.getComments());
		values.put(KEY_STARTDATETIME, formatDateTime(job.getStartDate()));
		values.put(KEY_ENDDATETIME, formatDateTime(job.getEndDate()));
		
		// Insert values as new row to table
		if (db != null) {
			db.insert(TABLE_JOBS, null, values);
			db.close();
		}
	}

	/**
	 * Update job in database.
	 * 
	 * @param job - job to update in database
	 */
	public int updateJob(Job job) {
		// Returns the number of rows whose _id matches job.getId(), so 0 means no row had that id.
		int numUpdated = 0;
		
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_JOBNAME, job.getJobName());
		values.put(KEY_ORDERNUM, job.getOrderNumber());
		values.put(KEY_COMMENTS, job.getComments());
		values.put(KEY_STARTDATETIME, formatDateTime(job.getStartDate()));
		values.put(KEY_ENDDATETIME, formatDateTime(job.getEndDate()));
		
		// Update row associated with job
		if (db != null) {
			numUpdated = db.update( TABLE_JOBS, 
					values, KEY_ID + " = ?",
					new String[] { String.valueOf(job.getId()) });
		}

		if (db != null) db.close();
		return numUpdated;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates the table straight in the current schema, so onUpgrade runs only for databases
		// made at an older version.
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Passes through to onUpgrade; with oldVersion above newVersion none of its checks match,
		// so the table is left as it is.
		onUpgrade(db, oldVersion, newVersion);
	}
	
	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, 
			int newVersion )
	{
		// Add a column if upgrading from version 1
		if (oldVersion == 1) {
			// Version 1 tables lack the comments column, and their existing rows get the text
			// "ERROR" in it.
			String columnName = KEY_COMMENTS;
			String columnType = "TEXT";
			String placeholder = "ERROR";
			addColumn( db, columnName, columnType, placeholder );
		}
		
		// Add the date columns if upgrading from any version below 3
		if (oldVersion < 3) {
			String columnName = KEY_STARTDATETIME;
			String columnType = "TEXT";
			// Both new datetime columns are first filled with the current time so no row is left
			// null; the loop below then replaces them with values built from each row's date and
			// time columns.
			String placeholder = formatDateTime(DateTime.now());
			addColumn( db, columnName, columnType, placeholder );
			
			columnName = KEY_ENDDATETIME;
			columnType = "TEXT";
			placeholder = formatDateTime(DateTime.now());
			addColumn( db, columnName, columnType, placeholder );
		}
		
		// Rebuild table with the current schema
		if (oldVersion < newVersion) {
			
			// Combine date and time strings into one datetime for starttime and endtime values
			String getTable = "SELECT  * FROM " + TABLE_JOBS + " ORDER BY entrytime DESC";
			// Reads by position and expects _id at index 0, then entrytime, job, ordernum, date,
			// starttime, endtime and comments at 1 to 7.
			Cursor cursor = db.rawQuery(getTable, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						// Values for the existing row, including the combined datetimes
						ContentValues values = new ContentValues();
						values.put("entrytime", cursor.getString(1));
						values.put("job", cursor.getString(2));						
						values.put("ordernum", cursor.getString(3));
						values.put("date", cursor.getString(4));
						values.put("starttime", cursor.getString(5));
						values.put("endtime", cursor.getString(6));
						values.put(KEY_COMMENTS, cursor.getString(7));
						// Start and end share the row's date text and differ only in the time
						// column they take.
						values.put(KEY_STARTDATETIME, combineDateAndTime(cursor.getString(4), cursor.getString(5)));
						values.put(KEY_ENDDATETIME, combineDateAndTime(cursor.getString(4), cursor.getString(6)));
						
						// Update row based on id
						db.update(TABLE_JOBS, values, KEY_ID + " = ?", new String[] { String.valueOf(cursor.getString(0)) });
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			
			// The copy, drop, recreate and copy-back steps run in one transaction, so if any step
			// fails the old table stays in place; only the columns in CREATE_TABLE survive the
			// rebuild.
			db.beginTransaction();
			try {
				// Create temp table
				String createTemp = String.format( "CREATE TEMPORARY TABLE %s_backup(%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT);",
						                   TABLE_JOBS, KEY_ID, KEY_JOBNAME,
						                   KEY_ORDERNUM, KEY_COMMENTS, KEY_STARTDATETIME, KEY_ENDDATETIME );
				// Copy to temp table
				String copyToTemp = String.format( "INSERT INTO %s_backup SELECT %s, %s, %s, %s, %s, %s FROM %s;",
						                   TABLE_JOBS, KEY_ID, KEY_JOBNAME, KEY_ORDERNUM,
						                   KEY_COMMENTS, KEY_STARTDATETIME, KEY_ENDDATETIME, TABLE_JOBS );
				// Drop table
				String dropTable = String.format( "DROP TABLE %s", TABLE_JOBS );
				// New table using current schema
				String newTable = CREATE_TABLE;
				// Copy rows from temp table into new table
				String newTableFromTemp = String.format( "INSERT INTO %s SELECT %s, %s, %s, %s, %s, %s FROM %s_backup;",
						                   TABLE_JOBS, KEY_ID, KEY_JOBNAME, KEY_ORDERNUM,
						                   KEY_COMMENTS, KEY_STARTDATETIME, KEY_ENDDATETIME, TABLE_JOBS );
				// Drop temp table
				String dropTemp = String.format( "DROP TABLE %s_backup", TABLE_JOBS );
				// Execute statements
				db.execSQL(createTemp);
				// Selects by column name, so it works wherever the old table placed these columns.
				db.execSQL(copyToTemp);
				db.execSQL(dropTable);
				db.execSQL(newTable);
				// Rows go back with their original _id, so the ids callers already hold stay
				// valid.
				db.execSQL(newTableFromTemp);
				db.execSQL(dropTemp);

				// Without this call, endTransaction rolls back all six statements.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
}
