package com.sydelio.workplacetimesheet;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /** Writes an older JobDB.db with two rows, as that version's table held them. */
    private static void olderDatabase(int version) {
        Context context = RuntimeEnvironment.getApplication();
        context.getDatabasePath("JobDB.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("JobDB.db"), null);
        String comments = version == 2 ? ", comments TEXT" : "";
        db.execSQL("CREATE TABLE jobtable(_id INTEGER PRIMARY KEY, entrytime TEXT, job TEXT, ordernum TEXT,"
                + " date TEXT, starttime TEXT, endtime TEXT" + comments + ")");
        String insert = "INSERT INTO jobtable(entrytime, job, ordernum, date, starttime, endtime"
                + (version == 2 ? ", comments) VALUES (?, ?, ?, ?, ?, ?, ?)" : ") VALUES (?, ?, ?, ?, ?, ?)");
        db.execSQL(insert, Arrays.copyOf(new Object[] { "1", "Acme", "SO-7", "2026 03 2", "09:00", "17:30", "roof" }, version + 5));
        db.execSQL(insert, Arrays.copyOf(new Object[] { "2", "Beta", "", "2026 03 10", "13:15", "14:00", "" }, version + 5));
        db.setVersion(version);
        db.close();
    }

    private static List<Job> upgraded() {
        List<Job> jobs = new JobDatabase(RuntimeEnvironment.getApplication()).getAllJobs();
        assertEquals(2, jobs.size());
        assertEquals("Beta", jobs.get(0).getJobName());
        assertEquals(new DateTime(2026, 3, 10, 13, 15), jobs.get(0).getStartDate());
        assertEquals(new DateTime(2026, 3, 10, 14, 0), jobs.get(0).getEndDate());
        assertEquals("SO-7", jobs.get(1).getOrderNumber());
        assertEquals(new DateTime(2026, 3, 2, 9, 0), jobs.get(1).getStartDate());
        assertEquals(new DateTime(2026, 3, 2, 17, 30), jobs.get(1).getEndDate());
        return jobs;
    }

    @Test
    public void versionOneDatabaseOpensAsVersionThree() {
        olderDatabase(1);
        upgraded();
    }

    @Test
    public void versionTwoDatabaseKeepsItsRowsAndNotesAndListsThem() {
        olderDatabase(2);
        assertEquals("roof", upgraded().get(1).getComments());
        assertEquals(Arrays.asList("# Mar 8, 2026 - Mar 14, 2026 0h45m", "Beta | Tuesday, March 10, 2026 | 01:15 PM - 02:00 PM",
                "# Mar 1, 2026 - Mar 7, 2026 8h30m", "Acme | Monday, March 2, 2026 | 09:00 AM - 05:30 PM"),
                EntriesListTest.rows(EntriesListTest.start()));
    }
}
