/*
 * Schedules and cancels exact alarms that start a service for a work spec id. The PendingIntent
 * request code is a per-work-spec id stored through systemIdInfoDao. setAlarm looks that id up: if
 * a row exists it cancels and re-arms under the same id, otherwise it takes a new id from a
 * counter in the preference table, records the mapping and then arms. cancelAlarm rebuilds the
 * same intent and request code, so it matches only an alarm set with that pair.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

public abstract class AlarmScheduler {
    public static final String TAG = WorkLogger.createTag("Alarms");

    public static void cancelAlarm(
            Context context,
            String workSpecId,
            int alarmId) {

        AlarmManager alarmManager= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = AlarmIntentFactory.createIntent(context, workSpecId);
        // FLAG_NO_CREATE makes getService return null instead of creating a PendingIntent when
        // none matches, so an id that was never scheduled cancels nothing.
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getService(
                context, alarmId, intent, flags);
        // Cancel alarm, if it exists
        if (pendingIntent != null && alarmManager != null) {
            WorkLogger.getInstance().verbose(TAG,
                    "Cancelling existing alarm with (workSpecId, systemId) "
                            + "("
                            + workSpecId
                            + ", "
                            + alarmId
                            + ")");
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setAlarm(Context context,
                                ProcessorHolder processor,
                                String workSpecId,
                                long triggerAt) {

        WorkDatabase workDatabase = processor.workDatabase;

        ClassMap dao = workDatabase.systemIdInfoDao();
        StringIntKey2 systemIdInfo = dao.getSystemIdInfo(workSpecId);

        // An existing row means an id was already allocated for this work spec; reusing it keeps
        // the request code stable, so the new PendingIntent matches the old one.
        if (systemIdInfo != null) {
            // There already is an alarm for this work spec
            // Cancel the existing alarm, if it exists
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);

            // Reschedule the alarm
            int alarmId = systemIdInfo.systemId;
            Intent intent = AlarmIntentFactory.createIntent(context, workSpecId);
            // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras with
            // those of the new intent.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getService(
                    context, alarmId, intent, flags);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Type 0 is AlarmManager.RTC_WAKEUP, so triggerAt is wall-clock milliseconds since
                // the epoch and the alarm wakes the device.
                alarmManager.setExact(0, triggerAt, pendingIntent);
            }
        } else {
            // There is no alarm for this work spec, create a new alarm
            int nextAlarmId = 0;
            // The class lock plus the transaction make the read, increment and write of the
            // counter one step within this process, so two concurrent callers cannot receive the
            // same id.
            synchronized (DeviceUtil.class) {
                workDatabase.beginTransaction();
                try {
                    Long nextAlarmManagerId = workDatabase.preferenceDao()
                            .getLong("next_alarm_manager_id");
                    // A missing preference counts as 0, and the stored next value wraps to 0 after
                    // Integer.MAX_VALUE; for example, a stored 5 hands out 5 and writes back 6.
                    int initialValue = (nextAlarmManagerId != null)
                            ? nextAlarmManagerId.intValue() : 0;
                    // Increment and set the next id back in to preferences
                    int nextValue = initialValue == Integer.MAX_VALUE
                            ? 0 : initialValue + 1;
                    workDatabase.preferenceDao()
                            .insertPreference(
                                    new NamedTimestamp(
                                            "next_alarm_manager_id", nextValue));
                    // The id handed out is the value read before the increment.
                    nextAlarmId = initialValue;
                    workDatabase.setTransactionSuccessful();
                } finally {
                    // Ending without setTransactionSuccessful rolls back, so an exception leaves
                    // the counter unchanged and nextAlarmId stays 0 only if the exception
                    // propagates.
                    workDatabase.endTransaction();
                }
            }

            // The mapping is written after the transaction and outside the lock, pairing this work
            // spec with the id just reserved.
            dao.insertSystemIdInfo(new StringIntKey2(workSpecId, nextAlarmId));
            Intent intent = AlarmIntentFactory.createIntent(context, workSpecId);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getService(
                    context, nextAlarmId, intent, flags);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.setExact(0, triggerAt, pendingIntent);
            }
        }
    }
}
