package cn.com.broadlink.unify.roku;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.common.DataSyncService;
import cn.com.broadlink.unify.libs.data_logic.common.country.AreaMemoryCacher;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Background area sync: area data the app started with from its cache is refreshed by DataSyncService. */
public class DataSyncTest extends RokuTestBase {

    @After
    public void cloudAreasAsSeeded() {
        cloud.table("area").remove("FR");
    }

    private static Activity picker(Activity home) {
        tap(home, text(R.string.common_homeset_set_home_location));
        Activity picker = open(home);
        assertShows(picker, "Singapore");
        return picker;
    }

    /** The area data the app process keeps in memory; a new process starts without it. */
    private static void newProcessMemory() throws Exception {
        Field areas = AreaMemoryCacher.class.getDeclaredField("sAreaData");
        areas.setAccessible(true);
        areas.set(null, null);
    }

    @Test
    public void areasLoadedFromTheCacheAreRefreshedInTheBackground() throws Exception {
        newProcessMemory();
        Activity home = signedInHome();
        Activity first = picker(home);
        cloud.table("area").put("FR", JSON.parseObject("{\"code\":\"FR\",\"country\":\"France\"}"));

        // The app starts again: the areas come from its disk cache, and the sync job is queued.
        newProcessMemory();
        first.finish();
        backTo(home);
        Activity second = picker(home);
        assertFalse(AppDriver.visibleTexts(second).contains("France"));
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(DataSyncService.JOB_ID));

        // The system runs the job.
        Robolectric.setupService(DataSyncService.class).onHandleWork(
                new Intent().putExtra(DataSyncService.INTENT_KEY, DataSyncService.INTENT_TYPE_SYNC_AREA));
        second.finish();
        backTo(home);
        Activity third = picker(home);
        assertShows(third, "France");
    }
}
