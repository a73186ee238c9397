/*
 * ServiceConnection base that turns a bound Custom Tabs service binder into a client object for a
 * subclass callback. setApplicationContext must be called before the connection completes.
 * onServiceConnected then resolves the binder to a TabsService, wraps it with the component name
 * in a CustomTabsClientImpl, and hands that to onCustomTabsServiceConnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsConnection implements ServiceConnection {
   private Context mApplicationContext;

   public Context getApplicationContext() {
      return mApplicationContext;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      // Without a context, the problem is reported through ExceptionThrower and the subclass is
      // not notified.
      if(mApplicationContext == null) {
         ExceptionThrower.throwIllegalStateMessage("Custom Tabs Service connected before an applicationcontext " +
            "has been provided.");
         return;
      }
      TabsService tabsService;
      // A null binder still produces a client, holding a null service.
      if(service == null) {
         tabsService = null;
      } else {
         // Prefer the in-process implementation; otherwise wrap the remote binder
         IInterface local = service.queryLocalInterface(TabsService.DESCRIPTOR);
         if(local instanceof TabsService) {
            tabsService = (TabsService)local;
         } else {
            TabsServiceProxy proxy = new TabsServiceProxy();
            proxy.remote = service;
            tabsService = proxy;
         }
      }
      CustomTabsClientImpl client = new CustomTabsClientImpl(tabsService, name);
      onCustomTabsServiceConnected(name, client);
   }

   public void setApplicationContext(Context context) {
      mApplicationContext = context;
   }

   public abstract void onCustomTabsServiceConnected(ComponentName name, TabsClient client);
}
