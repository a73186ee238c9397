// Stand-in for androidx.work.impl.background.systemjob.SystemJobService (AndroidX WorkManager; not on Maven
// Central): the JobService through which JobScheduler starts work. The game schedules no background work and its
// manifest declares no such service. Called members only: the class, which names the component.
package androidx.work.impl.background.systemjob;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class SystemJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // No work is ever scheduled here, so a started job has nothing to run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
