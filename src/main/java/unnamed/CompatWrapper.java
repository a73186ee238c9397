/*
 * Routes many unrelated callback interfaces through one adapter: each instance holds a kind tag
 * and an untyped delegate, and each interface method casts the delegate to the type it expects and
 * forwards the call. The constructor chosen sets both fields; for example, the no-argument one
 * builds a main-looper Handler, and the ContentInfo ones wrap platform content objects. Only
 * toString, onComplete, onResult and run branch on kind, so every other method relies on the
 * caller having built the instance with a matching delegate, or the cast throws
 * ClassCastException. WebView message callbacks are turned into compat message, port and reply
 * objects before they reach the delegate listener.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.ne.valrevex.android.game.emono_hofuru.MainActivity;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONObject;

public class CompatWrapper implements WebMessageListenerBoundaryInterface, StateListener3, ActionModeDelegate, ValueProvider, MenuCallback, ContentInfoBuilder, ClipContentSource, Renderable3, ModelFactory, Mapper, StepCallback, DoneListener, ClickListener, CompletionListener, MessageListener, Runnable {

    /**
     * Tag fixed by the constructor, for example 10 for the Handler form, 8 for a ContentInfo and 7
     * for a ContentInfo.Builder; read only by the methods that switch on it.
     */
    public final int kind;
    /**
     * Wrapped object whose runtime type must suit whichever interface method is called, since each
     * method casts it without checking.
     */
    public final Object delegate;
    /**
     * Expects an ActivityDelegate delegate and runs whatever work its store has queued.
     */
    public void flush() {
        ((ActivityDelegate)this.delegate).store.executePending();
    }

    /**
     * A submenu change first closes the whole root menu without closing all, then forwards to the
     * presenter's callback; with no callback, only the close happens.
     */
    @Override
    public void notifyChanged(MenuBuilder holder, boolean closeAll) {
        if(holder instanceof SubMenuBuilder) {
            ((SubMenuBuilder)holder).parentMenu.getRootMenu().close(false);
        }

        StateListener3 cb = ((OverflowMenuPresenter)this.delegate).callback;
        if(cb != null) {
            cb.notifyChanged(holder, closeAll);
        }
    }

    /**
     * Ignores its argument and returns the delegate unchanged, so the result is the same object on
     * every call.
     */
    public Object apply(Object transformer) {
        return this.delegate;
    }

    /**
     * Finishes the wrapped builder and wraps the new ContentInfo in a kind-8 instance, so the
     * ContentInfo getters below work on the result.
     */
    @Override
    public ContentWrapper build() {
        return new ContentWrapper(new CompatWrapper(((ContentInfo.Builder)this.delegate).build()));
    }

    @Override
    public ClipData getClipData() {
        return ((ContentInfo)this.delegate).getClip();
    }

    /**
     * Offers the item to each entry in the listener's toolbar G.d list in order; the first entry
     * whose activity handles it stops the loop with true. Returns false when the view has no
     * listener or no entry handles the item.
     */
    @Override
    public boolean onMenuItemClicked(MenuBuilder currentMenu, MenuItem item) {
        MenuListener listener = ((ActionMenuView)this.delegate).z;
        if(listener != null) {
            for (FragmentHost2 entry : (CopyOnWriteArrayList<FragmentHost2>) ((ToolbarMenuCallback)listener).toolbar.G.d) {
                if(entry.activity.onItemSelected(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops tasks posted with this menu as their token, which cancels the delayed TaskRunner that
     * onMenuChanged queued for the same menu.
     */
    @Override
    public void onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        ((CascadingPopup)this.delegate).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Scans every initializer; each one whose clazz equals modelClass sets store to a fresh
     * OrderedStore, so the returned store is new and not built by the initializer.
     */
    @Override
    public ResourceBase create(Class modelClass, CreationExtras extras) {
        OrderedStore store = null;
        for (ViewModelInitializer initializer : (ViewModelInitializer[]) this.delegate) {
            if(initializer.clazz.equals(modelClass)) {
                store = new OrderedStore();
            }
        }

        if(store != null) {
            return store;
        }

        // No match reports the class name through ErrorHelper.illegalArgument; null comes back
        // only if that call returns normally.
        ErrorHelper.illegalArgument("No initializer set for given class ".concat(modelClass.getName()));
        return null;
    }

    public void onMessage(String message) {

        ((SceneAction)this.delegate).onMessage(message);
    }

    /**
     * Builds a new ClassMap on each call, using the Response's value as the Context, so nothing is
     * cached between calls.
     */
    @Override
    public Object get() {
        return new ClassMap(4, (Context)((Response)this.delegate).value, new ResourceCache(17), new ResourceCache(14), false);
    }

    /**
     * Advertises ArrayBuffer payloads along with listener support, which is why onPostMessage must
     * handle payload type 1 as well as strings.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxyBoundaryInterface) {
        WebMessageData messageCompat;
        WebMessageBoundaryInterface messageBoundaryInterface = BoundaryProxies.create(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = messageBoundaryInterface.getPorts();
        // Each incoming port handler is wrapped in its own kind-17 ProxyHolder that holds a port
        // boundary proxy.
        ProxyHolder[] webMessagePortCompats = new ProxyHolder[ports.length];
        for(int i = 0; i < ports.length; ++i) {
            InvocationHandler portHandler = ports[i];
            ProxyHolder holder = new ProxyHolder(17, false);
            holder.target = (WebMessagePortBoundaryInterface)BoundaryProxies.create(WebMessagePortBoundaryInterface.class, portHandler);
            webMessagePortCompats[i] = holder;
        }

        // With typed payloads available, type 0 becomes a string message and type 1 a byte-array
        // message; any other type leaves messageCompat null, so the message is dropped below.
        if(FeatureGate.payloadFeature.isSupported()) {
            WebMessagePayloadBoundaryInterface messagePayloadBoundaryInterface =
                    BoundaryProxies.create(WebMessagePayloadBoundaryInterface.class, messageBoundaryInterface.getMessagePayload());
            switch(messagePayloadBoundaryInterface.getType()) {
                case 0: {
                    messageCompat = new WebMessageData(messagePayloadBoundaryInterface.getAsString());
                    break;
                }
                case 1: {
                    messageCompat = new WebMessageData(messagePayloadBoundaryInterface.getAsArrayBuffer());
                    break;
                }
                default: {
                    messageCompat = null;
                }
            }
        }
        else {
            // Without typed payloads, only the plain data string of the message is read.
            messageCompat = new WebMessageData(messageBoundaryInterface.getData());
        }

        // The delegate listener is called only for a recognized payload; the ReplyProxy comes from
        // getOrCreatePeer, whose factory wraps the reply boundary proxy.
        if(messageCompat != null) {
            JsReplyProxyBoundaryInterface proxyBoundaryInterface =
                    BoundaryProxies.create(JsReplyProxyBoundaryInterface.class, replyProxyBoundaryInterface);
            ReplyProxy jsReplyProxyCompat = (ReplyProxy) proxyBoundaryInterface.getOrCreatePeer(() -> new ReplyProxy(proxyBoundaryInterface));
            ((WebMessageListener)this.delegate).onPostMessage(view, messageCompat, sourceOrigin, isMainFrame, jsReplyProxyCompat);
        }
    }

    public void onChange(int v) {

    }

    @Override
    public void onComplete() {
        // Kind 22 is built on a RewardRequest; every other kind treats the delegate as a
        // SceneAction.
        switch (this.kind) {
            case 22: {
                RewardRequest request = (RewardRequest)this.delegate;
                StageScene9 stageScene = request.scene;
                // The reward id is stored before the ad shows, so the scene knows which reward the
                // later callback belongs to.
                stageScene.setLastRewardId(request.rewardId);
                MainActivity activity = (MainActivity)stageScene.getActivity();
                RewardedAd rewardedAd = activity.rewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.show(activity, new ProxyHolder(activity, 1));
                } else {
                    // With no rewarded ad loaded, a localized error text is shown with an empty
                    // title and the stored id stays set.
                    BaseGameView.showMessage("", Game.texts.get("error_load_reward_video"));
                }
                return;
            }
            default: {
                SceneAction scene = ((SceneAction)this.delegate);
                // Any non-22 kind just moves the scene's screen to page 4.
                scene.screen.setPage(4);
                return;
            }
        }
    }

    /**
     * Marks the StageScene9 delegate as rewarded, the flag the reward callback leaves for the
     * scene to read.
     */
    @Override
    public void onComplete2() {
        ((StageScene9)this.delegate).rewarded = true;
    }

    @Override
    public void onMenuChanged(MenuBuilder menu, ItemData view) {
        CascadingPopup popup = (CascadingPopup)this.delegate;
        Handler handler = popup.handler;
        // The null token clears every pending task on this handler, not only those for this menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList items = popup.shownMenus;
        int size = items.size();
        ShownMenu nextItem = null;
        int index = 0;
        // Finds the menu's index in shownMenus by identity; if it is absent, index ends equal to
        // size and nothing is posted.
        while (index < size) {
            if(menu == ((ShownMenu)items.get(index)).menu) {
                break;
            }
            ++index;
        }
        if(index < size) {
            // The next shown menu is the one after the match, or null for the last. With [A, B, C]
            // and menu B, nextItem is C; with menu C, nextIndex 3 is not below 3, so nextItem
            // stays null.
            int nextIndex = index + 1;
            if (nextIndex < items.size()) {
                nextItem = (ShownMenu)items.get(nextIndex);
            }

            // Runs 200 ms after now on the uptime clock, tagged with menu so onMenuItemSelected
            // can cancel it.
            handler.postAtTime(new TaskRunner(this, nextItem, view, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
        }
    }

    @Override
    public void onProgress(int startECI, float progressFraction) {

    }

    @Override
    public int getFlags2() {
        return ((ContentInfo)this.delegate).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo)this.delegate;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo)this.delegate).getSource();
    }

    /**
     * These setters need a ContentInfo.Builder delegate, as the clip-and-source constructor
     * creates.
     */
    @Override
    public void setExtras(Bundle extras) {
        AndroidBuilders.setExtras(((ContentInfo.Builder)this.delegate), extras);
    }

    public void setFlags(int flags) {
        AndroidBuilders.setFlags(((ContentInfo.Builder)this.delegate), flags);
    }

    public void setLinkUri(Uri linkUri) {
        AndroidBuilders.setLinkUri(((ContentInfo.Builder)this.delegate), linkUri);
    }


    public boolean canHandle(MenuBuilder windowToken) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter)this.delegate;
        // Any menu other than the presenter's own root must be a SubMenuBuilder, since it is cast
        // before the callback is asked.
        if(windowToken != presenter.menu && (((SubMenuBuilder)windowToken).item.getClass() != null)) {
            StateListener3 responder = presenter.callback;
            if(responder != null) {
                // The callback decides for submenus; the root menu, or a missing callback, yields
                // false.
                return responder.canHandle(windowToken);
            }
        }

        return false;
    }


    public String toString() {
        switch (this.kind) {
            case 8:
                // Only kind 8, the ContentInfo form, gets the ContentInfoCompat text; other kinds
                // keep Object's default.
                return "ContentInfoCompat{" + ((ContentInfo) this.delegate) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Forwards mode changes to the ActionMenuView's u callback only when one is set.
        ActionModeDelegate callback = ((ActionMenuView)this.delegate).u;
        if(callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public void onResult(String value) {
        switch (this.kind) {
            case 20:
                // Kind 20 ignores the value and reposts this object to the UI thread, where run()
                // shows the privacy form.
                Game.scene.getActivity().runOnUiThread(this);
                return;
            default: {
                JSONObject json;
                BaseGameView context = ((VoteResponseHandler)this.delegate).scene;
                // A null value, unparsable JSON or a missing field leaves the settings untouched,
                // because the exception is swallowed.
                if(value != null) {
                    try {
                        json = new JSONObject(value);
                        // Only ret -99 triggers a save. With stored "abc1" and last_update "abc",
                        // startsWith holds and nothing is written; with last_update "abd", the new
                        // value is saved and committed.
                        if(json.getInt("ret") == -99) {
                            String lastUpdate = json.getString("last_update");
                            if(!context.getString2("vote_new", "").startsWith(lastUpdate)) {
                                context.saveString("vote_new", lastUpdate);
                                context.commitSettings();
                            }
                        }
                    }
                    catch(Exception e) {
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 20 built on a MenuPage (its privacy option button, posted to the UI thread): shows the
     * consent SDK's privacy options form; a form error is only logged.
     */
    @Override
    public void run() {
        switch (this.kind) {
            case 20:
                // A kind-20 instance built on any other delegate does nothing here.
                if (this.delegate instanceof MenuPage) {
                    UserMessagingPlatform.showPrivacyOptionsForm(Game.scene.getActivity(), new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            // A null error means the form closed normally, so nothing is logged.
                            if (formError != null) {
                                Log.w("valrevex", formError.getErrorCode() + ": " + formError.getMessage());
                            }
                        }
                    });
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onScroll(int value) {

    }

    public CompatWrapper() {
        super();
        // Kind 10 wraps an asynchronous Handler on the main looper, built through a helper on API
        // 28 and later.
        this.kind = 10;
        Looper looper = Looper.getMainLooper();
        Handler handler;
        if(Build.VERSION.SDK_INT >= 28) {
            handler = CompatUtils3.createMainAsyncHandler(looper);
        }
        else  {
            try {
                Class[] arr_class = new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE};
                // Before API 28, the async Handler comes from the hidden constructor
                // Handler(Looper, Callback, boolean), with true as the async flag.
                handler = Handler.class.getDeclaredConstructor(arr_class).newInstance(new Object[]{looper, null, Boolean.valueOf(true)});
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException illegalAccessException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", ((Throwable) (illegalAccessException)));
                // If that constructor can't be reached, the code logs a warning and uses an
                // ordinary main-looper Handler.
                handler = new Handler(looper);
            }
            catch(InvocationTargetException invocationTargetException) {
                // If the constructor itself threw, unchecked causes are rethrown as they are, and
                // checked ones go to Logger2.propagate.
                Throwable throwable = invocationTargetException.getCause();
                if(throwable instanceof RuntimeException) {
                    throw (RuntimeException)throwable;
                }

                if(throwable instanceof Error) {
                    throw (Error)throwable;
                }

                Logger2.propagate(throwable);
                throw null;
            }
        }

        this.delegate = handler;
    }

    public CompatWrapper(EditText editText) {
        super();
        this.kind = 12;
        // Kind 12 wraps the EditText in a Strings helper.
        this.delegate = new Strings(editText, false, null, 11);
    }

    public CompatWrapper(ContentInfo contentInfo) {
        super();
        this.kind = 8;
        // getClass() throws NullPointerException on a null argument before anything is stored.
        contentInfo.getClass();
        this.delegate = contentInfo;
    }

    public CompatWrapper(ClipData clip, int source) {
        super();
        this.kind = 7;
        // Kind 7 holds a ContentInfo.Builder, the delegate the setters and build() expect.
        this.delegate = AndroidBuilders.newContentInfoBuilder(clip, source);
    }

    /**
     * The caller picks the kind, and the delegate must match the methods that will be called.
     */
    public CompatWrapper(Object delegate, int kind) {
        super();
        this.kind = kind;
        this.delegate = delegate;
    }

    public CompatWrapper(TextView textView) {
        super();
        this.kind = 13;
        // Kind 13 wraps the TextView in a TextViewEmojiDelegate.
        this.delegate = new TextViewEmojiDelegate(textView);
    }

    public CompatWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        super();
        this.kind = 18;
        // Kind 18 uses ContentInfoWrapper from API 25 and the ClassMap fallback below that.
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new ContentInfoWrapper(contentUri, description, linkUri);
        } else {
            this.delegate = new ClassMap(contentUri, description, linkUri, 6);
        }
    }


}
