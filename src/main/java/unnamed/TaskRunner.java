/*
 * Runs one of four deferred tasks picked by taskKind, each reading the four Object fields under
 * its own casts. Kind 0 closes a shown menu and may trigger a menu item. Kind 1 records a worker's
 * progress in the WorkDatabase and completes a future. Kind 2 starts an activity for a result. Any
 * other kind sends a show request over a bound service's Parcel. Both constructors fill the same
 * fields; only the parameter order and types differ.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;

import java.util.Map;
import java.util.UUID;

public final class TaskRunner implements Runnable {
   public final Object source;
   public final Object extra;
   public final Object handle;
   public final Object payload;
   public final int taskKind;

   public TaskRunner(Object source, Object handle, Object payload, Object extra, int taskKind) {
      this.taskKind = taskKind;
      this.source = source;
      this.handle = handle;
      this.payload = payload;
      this.extra = extra;
   }

   /**
    * Takes handle first and source last, unlike the other constructor.
    */
   public TaskRunner(Object handle, String payload, String extra, Object source, int taskKind) {
      this.taskKind = taskKind;
      this.handle = handle;
      this.payload = payload;
      this.extra = extra;
      this.source = source;
   }

   @Override
   public final void run() {
      switch (this.taskKind) {
         case 0: {
            CascadingPopup popup = (CascadingPopup)((CompatWrapper)this.source).delegate;
            ItemData item = (ItemData)this.payload;
            ShownMenu entry = (ShownMenu)this.handle;
            // The close runs with closingImmediately raised, and the flag is cleared right after.
            if (entry != null) {
               popup.closingImmediately = true;
               entry.menu.close(false);
               popup.closingImmediately = false;
            }

            // The item action runs with flag 4 only for an enabled item that has a submenu.
            if (item.isEnabled() && item.hasSubMenu()) {
               ((MenuBuilder)this.extra).performItemAction(item, null, 4);
            }
            return;
         }
         case 1: {
            SettableFuture future = (SettableFuture)this.extra;
            UUID id = (UUID)this.handle;
            String idString = id.toString();
            WorkLogger logger = WorkLogger.getInstance();
            String tag = WorkProgressUpdater.TAG;
            WorkData progress = (WorkData)this.payload;
            logger.verbose(tag, "Updating progress for " + id + " (" + progress + ")");
            WorkProgressUpdater updater = (WorkProgressUpdater)this.source;
            WorkDatabase database = updater.workDatabase;
            WorkDatabase workDatabase = updater.workDatabase;
            database.beginTransaction();

            try {
               // A missing spec throws inside the try. The catch logs it and fails the future, and
               // the transaction ends without being marked successful.
               ConstraintState spec = workDatabase.n().h(idString);
               if (spec == null) {
                  throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
               }

               // Progress is stored only when the spec's state is 2, in its own nested
               // transaction. Otherwise a warning is logged and the future still completes with
               // null.
               if (spec.state == 2) {
                  ProgressEntry progressEntry = new ProgressEntry(idString, progress);
                  WorkDatabase.ProgressTable progressDao = workDatabase.m();
                  WorkDatabase progressDatabase = progressDao.database;
                  progressDatabase.beginTransaction();

                  try {
                     progressDao.insert(progressEntry);
                     progressDatabase.setTransactionSuccessful();
                  } finally {
                     progressDatabase.endTransaction();
                  }
               } else {
                  WorkLogger.getInstance().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + idString + ") is not in a RUNNING state.");
               }

               future.setValue(null);
               workDatabase.setTransactionSuccessful();
            } catch (Throwable error) {
               // endTransaction runs exactly once: inside the nested catch before rethrowing, or
               // after the outer block.
               try {
                  Throwable[] errors = new Throwable[]{error};
                  WorkLogger.getInstance().error(WorkProgressUpdater.TAG, "Error updating Worker progress", errors);
                  future.setException(error);
               } catch (Throwable nested) {
                  workDatabase.endTransaction();
                  throw nested;
               }
            }

            workDatabase.endTransaction();
            return;
         }
         case 2: {
            String name = (String)this.payload;
            String detail = (String)this.extra;
            ((Activity)this.handle).startActivityForResult(DeviceUtil.createIntent(name, detail, (Map)this.source), 0);
            return;
         }
         default: {
            HsdpClient client = (HsdpClient)this.handle;
            String name = (String)this.payload;
            String detail = (String)this.extra;
            Bundle bundle = (Bundle)this.source;

            try {
               HsdpServiceHolder service = (HsdpServiceHolder)client.connection.service;
               // Nothing is sent while the service is not connected. The Parcel carries the
               // package name, name, detail, bundle and callback, sent with code 2.
               if (service != null) {
                  String packageName = client.context.getPackageName();
                  PrewarmCallbackAdapter callback = client.callback;
                  zza proxy = (ServiceBinderProxy)service;
                  Parcel parcel = proxy.zza();
                  parcel.writeString(packageName);
                  parcel.writeString(name);
                  parcel.writeString(detail);
                  zzc.zzc(parcel, bundle);
                  zzc.zzd(parcel, callback);
                  proxy.zzb(2, parcel);
               }
            } catch (DeadObjectException deadError) {
               Log.e("HsdpClientImpl", "hsdpService is dead", deadError);
            } catch (RemoteException remoteError) {
               Log.e("HsdpClientImpl", "Failed to call hsdpService.show", remoteError);
            }
            return;
         }
      }
   }
}
