/*
 * Bundles many unrelated callback and helper roles into one class: a kind number and a single
 * target field, both set at construction, decide which role an instance plays and what its methods
 * cast target to. Billing callbacks turn product details into a purchase-flow launch, map consume
 * results to purchase-screen sub-pages, and replace saved purchases on restore. Ad,
 * profile-installer and WebView-boundary callbacks forward to their target or wrap what it
 * returns. Other instances act as a toggle group that leaves at most one IconToggle on after each
 * call, a timestamp formatter over a Calendar, a synchronized map, a bounded random source, or a
 * holder for a gradient shader. Store errors cross to Game.handler as posted kind 14 instances,
 * and a companion object creates and validates the work-database schema table by table.
 */
package unnamed

import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzbl
import com.google.android.gms.internal.play_billing.zzca

import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet

import jp.ne.valrevex.android.game.emono_hofuru.MainActivity

import kotlin.coroutines.coroutineContext

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

// Multi-purpose adapter: kind selects what target holds and which callbacks are used.
class ProxyHolder : ResultHandler, OnUserEarnedRewardListener, PurchaseListListener, ErrorMessageListener, FlowSource, ShimCallback, MessageListener, InstallDiagnostics, WebViewFactoryBoundary, Runnable {

    /**
     * Chooses the role: the first constructor maps 3, 5 and 7 to their targets; the gradient
     * constructors set 4 and 6; run acts on 14 and 15; the product-list constructor sets 22.
     */
    @JvmField
    val kind: Int

    /**
     * The one object every role works on. Methods cast it to the type their role expects, so
     * calling a method meant for another kind fails with a ClassCastException or a null assertion.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kinds 3, 5 and 7 get a Calendar, a synchronized map or a random source; every other kind
     * gets an ObjectList.
     */
    constructor(kind: Int) {
        // kind is a val, so every constructor must assign it exactly once; target is reassigned
        // below.
        this.kind = kind
        target = when (kind) {
            3 -> Calendar.getInstance()
            5 -> Collections.synchronizedMap(HashMap<Any, Any>())
            // Date().time is a Long of milliseconds, and toInt keeps only its low 32 bits as the
            // seed.
            7 -> XorShiftRandom(Date().time.toInt())
            else -> ObjectList()
        }
    }

    /**
     * Runs the CollectBlock held in target against a wrapper that carries the caller's coroutine
     * context, not against the raw collector.
     */
    override suspend fun resolve(collector: ValueCollector) {
        // coroutineContext is read inside this suspend function, so the wrapper gets the context
        // of the coroutine that called resolve.
        val safeCollector = SafeValueCollector(collector, coroutineContext)
        try {
            (target as CollectBlock).invoke(safeCollector)
        } finally {
            // Sits in finally, so the wrapper's intercepted state is released whether the block
            // returns, throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * target must be the BillingHelper whose activity and connection are used to launch the flow,
     * and response.target carries the product list. A null or empty list only records the debug
     * message and logs it. Otherwise each product becomes one ProductParams, and all of them go
     * into a single purchase flow.
     */
    override fun onResult(result: BillingResponse, response: Strings) {
        val state = target as BillingHelper?
        val products = response.target as List<*>?
        if (products == null || products.size == 0) {
            // lastError keeps only the latest message; later failures overwrite it.
            state!!.lastError = result.debugMessage
            Log2.log("onProductDetailsResponse(list is null): " + result.responseCode + ": " + state.lastError)
        } else {
            val arrayList = ArrayList<ProductParams>()
            // Each product gets its own Strings(6) holder, with the product in target and, when
            // available, the offer token in extra.
            for (product in products as List<ProductInfo>) {
                val holder = Strings(6)
                holder.target = product
                // The offer token is copied only when both the offer details and the token are
                // present; otherwise extra keeps whatever Strings(6) set.
                if (product.getOffer() != null) {
                    val token = product.getOffer().offerToken
                    if (token != null) {
                        holder.extra = token
                    }
                }
                zzbl.zzc(
                    holder.target as ProductInfo?,
                    "ProductDetails is required for constructing ProductDetailsParams."
                )
                // ProductParams is built from the whole holder, so it sees both the product and
                // any token copied above.
                arrayList.add(ProductParams(holder))
            }
            val arrayList2 = ArrayList(arrayList)
            if (arrayList2.isEmpty()) {
                ExceptionThrower.throwIllegalArgumentMessage("Details of the products must be provided.")
                return
            }
            val iterator = arrayList2.iterator()
            while (iterator.hasNext()) {
                val params = iterator.next();
                if (params == null) {
                    ExceptionThrower.throwIllegalArgumentMessage("ProductDetailsParams cannot be null.");
                    return
                }
            }
            val flowParams = PurchaseFlowParams();
            val firstParams = arrayList2.get(0);
            // optString returns an empty string for a missing key, so a product JSON with no
            // packageName entry leaves hasPackageName false.
            val packageName = firstParams!!.product.json.optString("packageName").isEmpty();
            // Only the first product's JSON decides this flag for the whole flow.
            flowParams.hasPackageName = !packageName;
            var flag = true;
            if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) {
                flag = false;
            }
            var flag2 = TextUtils.isEmpty(null);
            if ((flag) && (!flag2)) {
                ExceptionThrower.throwIllegalArgumentMessage("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                return
            }
            flowParams.options = FlowOptions(8)
            flowParams.extraParams = ArrayList();
            flowParams.productParamsList = zzca.zzj(arrayList2);
            // The flow is launched on the helper's connection with its activity; state must be
            // non-null here, as the !! asserts.
            val launchResult = (state!!.connection as BillingConnection).launchPurchaseFlow(state.activity as Activity?, flowParams);
            // A response code of 0 means the launch succeeded, so nothing is recorded. Any other
            // code is stored in lastError and logged, and nothing retries it.
            if (launchResult.responseCode != 0) {
                state.lastError = launchResult.debugMessage;
                val code = launchResult.responseCode;
                val str = state.lastError;
                Log2.log("onProductDetailsResponse(launchBillingFlow): " + code + ": " + str);
            }
        }
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The factory's raw WebView provider is passed with the boundary interface class to
     * BoundaryProxies.create, and the result is cast to that interface.
     */
    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
        return BoundaryProxies.create(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * Turns a profile-installer result code into its constant name for the log, then hands the
     * code to the receiver held in target. Codes 9, 12 and above, or below 1, leave name empty but
     * are still logged and forwarded.
     */
    override fun onResultCode(code: Int, data: Any?) {
        var name = "";
        when (code) {
            1 -> name = "RESULT_INSTALL_SUCCESS";
            2 -> name = "RESULT_ALREADY_INSTALLED";
            3 -> name = "RESULT_UNSUPPORTED_ART_VERSION";
            4 -> name = "RESULT_NOT_WRITABLE";
            5 -> name = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            6 -> name = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            7 -> name = "RESULT_IO_EXCEPTION";
            8 -> name = "RESULT_PARSE_EXCEPTION";
            10 -> name = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            11 -> name = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            else -> {}
        }
        // Only codes 6, 7 and 8 are logged as errors with data as the throwable; for example, code
        // 7 logs RESULT_IO_EXCEPTION with the exception attached. data must be a Throwable or null
        // for these codes, or the cast throws.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", name, data as Throwable?);
        } else {
            Log.d("ProfileInstaller", name);
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Returns whatever feature names the wrapped factory reports, unchanged.
     */
    override fun getFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * General form: the caller picks both the role and its target. For example, onPurchaseError
     * builds a kind 14 instance around itself this way.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only the product list is kept as target; the result argument is not stored.
     */
    constructor(result: BillingResponse?, products: ArrayList<*>?) {
        this.kind = 22
        this.target = products
    }

    /**
     * Leaves target null and does not store flag; the next constructor differs only in argument
     * order.
     */
    constructor(flag: Boolean, kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Holds a linear gradient between (x0, y0) and (x1, y1) as target, with kind 4. Colors beyond
     * the ends are clamped to the edge colors.
     */
    constructor(x0: Float, y0: Float, x1: Float, y1: Float, positions: FloatArray?, colors: Array<Color2>) {
        this.kind = 4
        // Each Color2 is reduced to its packed argb int, in order, so colorValues[i] matches
        // positions[i].
        val length = colors.size
        val colorValues = IntArray(length)
        for (i in 0 until length) {
            colorValues[i] = colors[i].argb
        }
        // Android requires at least two colors and, when positions is non-null, the same number of
        // positions as colors; otherwise this constructor throws. A null positions array spaces
        // the colors evenly.
        target = LinearGradient(x0, y0, x1, y1, colorValues, positions, Shader.TileMode.CLAMP)
    }

    /**
     * Same conversion as the linear form, but the target is a radial gradient around (centerX,
     * centerY), with kind 6.
     */
    constructor(centerX: Float, centerY: Float, radius: Float, positions: FloatArray?, colors: Array<Color2>) {
        this.kind = 6
        val length = colors.size
        val colorValues = IntArray(length)
        for (i in 0 until length) {
            colorValues[i] = colors[i].argb
        }
        target = RadialGradient(centerX, centerY, radius, colorValues, positions, Shader.TileMode.CLAMP)
    }

    /**
     * target must be the ObjectList from the default constructor. The item is added, then made to
     * report its toggles back to this group.
     */
    fun attachTo(item: IconToggle) {
        (target as ObjectList?)!!.add(item)
        item.listener = this
        // Re-applies the one-on rule with the first item that is already on as the winner. For
        // example, if A is on and a newly attached B is also on, B is switched off.
        setSingleSelection(null)
    }

    /**
     * Called by an item of the group (IconToggle.hitTest) when it was switched on; the other items go off.
     */
    fun onToggled(item: IconToggle?) {
        setSingleSelection(item)
    }

    /**
     * Kind 14 is the follow-up that onPurchaseError posts: its target is the error listener holder, whose target is
     * the StoreView already put into state 2, and the view is redrawn. Kind 15 is the story page's restore
     * (target the StageStoryScreen): as the settings page's restore, its state 2 waits until the store's answer
     * is its message. Other kinds have no action to run.
     */
    override fun run() {
        // The 14 case goes two levels deep: its target is the ProxyHolder that got the error, and
        // that holder's target is the StoreView.
        when (kind) {
            14 -> ((target as ProxyHolder).target as StoreView).refresh()
            15 -> {
                (target as StageStoryScreen).pendingIndex = 2
                // restorePurchases takes a callback, so the message arrives later, when the store
                // answers, and it is written to the same screen.
                Game.billing.restorePurchases { (target as StageStoryScreen).message = it }
            }
            else -> throw UnsupportedOperationException("ProxyHolder kind $kind has no run action")
        }
    }

    /**
     * target is a holder whose own target is the StoreView, the same two-level shape as kind 14.
     * The message is stored before refresh so the redraw shows it; a null text is stored as-is.
     */
    override fun onMessage(text: String?) {
        val view = (target as ProxyHolder).target as StoreView
        view.message = text
        view.refresh()
    }

    /**
     * Same wrapping as createWebView, applied to the factory's profile store.
     */
    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return BoundaryProxies.create(
            ProfileStoreBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getProfileStore()
        ) as ProfileStoreBoundaryInterface
    }

    /**
     * Same wrapping, applied to the factory's statics object.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryProxies.create(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    /**
     * target must be a RestoreRequest. Every product id in the restored records replaces the
     * previously saved purchases, then a sound plays and the listener, if any, gets the success
     * text. For example, with saved ids [a, b] and records holding [b] and [c], keys a and b are
     * removed and b and c are set again.
     */
    override fun restorePurchases(list: List<*>) {
        val request = target as RestoreRequest
        val isEmpty = list.isEmpty()
        var strArr: Array<String?>? = null
        // An empty list leaves strArr null, so old purchases are still cleared below but none are
        // set, and success is still reported.
        if (!isEmpty) {
            // The ids of all records are flattened into one list in record order; an id that
            // appears in two records is added twice.
            val synchronizedList = Collections.synchronizedList(ArrayList<String>())
            for (record in list as List<PurchaseRecord>) {
                val ids = record.getProductIds();
                for (id in ids) {
                    synchronizedList.add(id as String);
                }
            }
            // Copies the flattened ids into an array sized to the list; a failed read leaves that
            // slot null.
            strArr = arrayOfNulls(synchronizedList.size)
            for (i in strArr.indices) {
                var str: String? = null
                try {
                    str = synchronizedList.get(i) as String?
                } catch (e: Exception) {
                }
                strArr[i] = str
            }
        }
        // The previous ids come from the request's BillingHelper, not from the save data itself.
        val billing = request.billing as BillingHelper
        val saveData = Game.saveData
        val previousIds = billing.purchasedIds as Array<String?>?
        if (previousIds != null) {
            // Removes each old id's key from the settings store, last to first; a null settings
            // store skips the removal, but the commit still runs.
            for (i2 in previousIds.size - 1 downTo 0) {
                val previousId = previousIds[i2]
                val store = saveData.settings
                store?.removeKey(previousId)
            }
            // Removals are committed before any purchase is set, so an id that is both old and
            // restored ends up set.
            saveData.commitSettings()
        }
        if (strArr != null) {
            for (str in strArr) {
                saveData.setPurchase(str)
            }
        }
        (request.screen as StageScene9).playSound("decide");
        // The listener is optional; without one the restore finishes silently after the sound.
        val listener = request.listener as MessageListener?
        if (listener != null) {
            listener.onMessage(Game.strings.get("iap_restore_succeeded"))
        };
    }

    /**
     * Switches off every item except the chosen one. A null argument picks the first item that is
     * already on; if none is on, nothing changes. The chosen item's own state is not changed here,
     * so passing an item that is off can leave every item off.
     */
    fun setSingleSelection(selected: IconToggle?) {
        var selected = selected
        val list = target as ObjectList
        if (selected == null) {
            for (i in 0 until list.items.size) {
                if ((list.get(i) as IconToggle).toggledOn) {
                    selected = list.get(i) as IconToggle
                    break
                }
            }
            if (selected == null) {
                return
            }
        }
        for (i in 0 until list.items.size) {
            // Compares by identity, so only the exact chosen instance is spared, even if another
            // item is equal to it.
            if (list.get(i) !== selected) {
                (list.get(i) as IconToggle).toggledOn = false
            }
        }
    }

    /**
     * The follow-up is posted to Game.handler and runs later, not inside this callback.
     */
    override fun onPurchaseError(message: String?) {
        // target must be the StoreView; state 2 is set right away, while the redraw is deferred
        // through the posted holder.
        val view = target as StoreView
        view.state = 2
        // The new holder wraps this instance, not the view, which is why kind 14's run reaches the
        // view through two target fields.
        Game.handler.post(ProxyHolder(this, 14))
    }

    /**
     * Formats the held Calendar as year/month/day hour:minute:second, zero-padded. Calendar months
     * start at 0, so a MONTH of 0 prints as 01. The Calendar is not refreshed here, so it shows
     * the time it was created unless something changed it.
     */
    fun formatTimestamp(): String {
        return String.format(
            "%04d/%02d/%02d %02d:%02d:%02d",
            (target as Calendar).get(Calendar.YEAR),
            (target as Calendar).get(Calendar.MONTH) + 1,
            (target as Calendar).get(Calendar.DAY_OF_MONTH),
            (target as Calendar).get(Calendar.HOUR_OF_DAY),
            (target as Calendar).get(Calendar.MINUTE),
            (target as Calendar).get(Calendar.SECOND)
        )
    }

    /**
     * Copies the held map's keys into an array sized to the map when the call starts.
     */
    fun getMapKeys(): Array<Any?> {
        val size = (target as Map<*, *>).size
        val keys = arrayOfNulls<Any>(size)
        var i = 0;
        for (mapEntry in (target as Map<*, *>).entries) {
            // Stops at the size read first, so the array cannot overflow if entries are added
            // while iterating; if entries are removed, the trailing slots stay null.
            if (i >= size) {
                break;
            }
            keys[i] = mapEntry.key;
            i++
        }
        return keys;
    }

    /**
     * Returns 0 for a limit of 0 or less. Otherwise it takes the next draw modulo the limit; for
     * example, a limit of 6 and a draw of 20 give 2.
     */
    fun nextRandomBelow(maxExclusive: Int): Int {
        return if (maxExclusive <= 0) 0 else ((target as XorShiftRandom?)!!.nextLong() % maxExclusive).toInt()
    }

    /**
     * Takes the draw modulo the span and adds the minimum; for example, min 3, max 8 and a draw of
     * 12 give 3 + 12 % 5 = 5. An empty or inverted range returns 0, not minInclusive.
     */
    fun nextRandomInRange(minInclusive: Int, maxExclusive: Int): Int {
        return if (maxExclusive <= minInclusive) 0 else (minInclusive + ((target as XorShiftRandom?)!!.nextLong() % (maxExclusive - minInclusive))).toInt()
    }

    override fun onCancel() {
        (target as androidx.fragment.app.s).a()
    }

    /**
     * Called by the ads library when a rewarded ad grants its reward. The activity's current game
     * view must be a StageScene9, or the cast throws.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        ((target as MainActivity).gameView as StageScene9).getReward();
    }


    /**
     * Takes the draw modulo 2 × magnitude − 1 and shifts it down by magnitude − 1. For example,
     * magnitude 3 gives modulo 5 and a shift of −2, so a draw of 7 gives 7 % 5 − 2 = 0. A
     * magnitude of 0 or less returns 0.
     */
    fun nextRandomSigned(magnitude: Int): Int {
        return if (magnitude <= 0) 0 else {
            ((target as XorShiftRandom?)!!.nextLong() % (magnitude * 2 - 1) - magnitude + 1).toInt()
        }
    }

    /**
     * target is a Strings holder: its extra is the PurchaseScreen to update, and its target is the
     * PurchaseRecord that was consumed. Each response code moves the screen to its own sub-index.
     */
    fun onConsumeResponse(result: BillingResponse){
        val holder = target as Strings
        val dialog = holder.extra as PurchaseScreen
        val code = result.responseCode
        // Code 0 is billing OK. The consumed record is applied before the screen moves to
        // sub-index 3, so that page sees the new purchases.
        if (code == 0) {
            PurchaseScreen.applyPurchases(dialog, holder.target as PurchaseRecord)
            dialog.setSubIndex(3)
        } else if (code == 1) {
            // Code 1 sends the screen to sub-index 1 with no message set.
            dialog.setSubIndex(1)
        } else if (code == 7) {
            // Code 7 is billing's item-already-owned; the localized notice is set before switching
            // to sub-index 5, where it is shown.
            dialog.message = Game.strings.get("iap_already_bought")
            dialog.setSubIndex(5)
        } else {
            // Any other code is logged and shown on sub-index 4. The message is the
            // connection-error text, a newline and the code; for code 6 it starts "(Error code: 6,
            // error message: ", and appendAndBuild adds the rest.
            Log2.log("consumePurchase: " + result.responseCode + ": " + result.debugMessage)
            val sb = StringBuilder()
            sb.append(Game.strings.get("ERROR_CONNECTION"))
            sb.append("\n")
            sb.append("(Error code: ")
            sb.append(result.responseCode)
            sb.append(", error message: ")
            dialog.message = Helpers.appendAndBuild(result.debugMessage, ")", sb)
            dialog.setSubIndex(4)
        }
    };

    /**
     * target must be a mutable map, as made for kind 5; a key already present has its value
     * replaced.
     */
    fun putEntry(k: Any?, v: Any?) {
        (target as MutableMap<Any?, Any?>).put(k, v)
    }


    // room
    companion object {
        /**
         * Creates every work-database table and index used by validateWorkDatabase. IF NOT EXISTS
         * makes a repeat run leave existing tables and data alone.
         */
        @JvmStatic
        fun createWorkDatabase(`db`: SqliteHandle) {
            // The Dependency table refers to WorkSpec before that table is created; SQLite accepts
            // this because foreign keys are only checked when rows change.
            `db`.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            `db`.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            `db`.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            // WorkSpec is the parent table: every other work table's work_spec_id cascades from
            // its id on update and delete, so removing a spec removes its dependencies, tags,
            // names, system ids and progress rows.
            `db`.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            `db`.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            `db`.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            `db`.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            `db`.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            `db`.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            `db`.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            `db`.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            `db`.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            `db`.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // Room's bookkeeping table, holding one row for the schema identity.
            `db`.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // The fixed id 42 with INSERT OR REPLACE keeps a single identity row no matter how
            // often this runs.
            `db`.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * Checks each table in turn against an expected schema read from the live database, and
         * returns at the first mismatch with the expected and found descriptions. Only when all
         * seven tables match does it return success with no message.
         */
        @JvmStatic
        fun validateWorkDatabase(`db`: SqliteHandle): SchemaCheckResult {
            val _columnsDependency: HashMap<String, TableColumn> = HashMap(2)
            // The first TableColumn argument is the column's place in the primary key, 0 when it
            // is not part of the key. Dependency's composite key gives 1 and 2. The boolean
            // matches the NOT NULL constraint in createWorkDatabase.
            _columnsDependency.put("work_spec_id", TableColumn(1, "work_spec_id", "TEXT", null, true, 1))
            _columnsDependency.put(
                "prerequisite_id",
                TableColumn(2, "prerequisite_id", "TEXT", null, true, 1)
            )
            // Both Dependency columns point at WorkSpec.id with CASCADE on update and delete,
            // matching the CREATE statement.
            val _foreignKeysDependency: HashSet<TableForeignKey> = HashSet(2)
            _foreignKeysDependency.add(
                TableForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            _foreignKeysDependency.add(
                TableForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("prerequisite_id"),
                    Arrays.asList("id")
                )
            )
            val _indicesDependency: HashSet<TableIndex> = HashSet(2)
            _indicesDependency.add(
                TableIndex(
                    "index_Dependency_work_spec_id",
                    Arrays.asList("work_spec_id"),
                    false
                )
            )
            _indicesDependency.add(
                TableIndex(
                    "index_Dependency_prerequisite_id",
                    Arrays.asList("prerequisite_id"),
                    false
                )
            )
            val _infoDependency: TableSchema =
                TableSchema("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency)
            // The live schema is read only after the expected one is fully built, and the two are
            // compared with equals.
            val _existingDependency: TableSchema = TableSchema.read(`db`, "Dependency")
            // On a mismatch, the later tables are not checked.
            if (!_infoDependency.equals(_existingDependency)) {
                return SchemaCheckResult(
                    false,
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency + "\n Found:\n" + _existingDependency
                )
            }
            // The 25 entries must match WorkSpec's CREATE statement column for column; only id is
            // in the key, and input_merger_class_name, required_network_type and
            // content_uri_triggers are the nullable ones.
            val _columnsWorkSpec: HashMap<String, TableColumn> = HashMap(25)
            _columnsWorkSpec.put("id", TableColumn(1, "id", "TEXT", null, true, 1))
            _columnsWorkSpec.put("state", TableColumn(0, "state", "INTEGER", null, true, 1))
            _columnsWorkSpec.put(
                "worker_class_name",
                TableColumn(0, "worker_class_name", "TEXT", null, true, 1)
            )
            _columnsWorkSpec.put(
                "input_merger_class_name",
                TableColumn(0, "input_merger_class_name", "TEXT", null, false, 1)
            )
            _columnsWorkSpec.put("input", TableColumn(0, "input", "BLOB", null, true, 1))
            _columnsWorkSpec.put("output", TableColumn(0, "output", "BLOB", null, true, 1))
            _columnsWorkSpec.put(
                "initial_delay",
                TableColumn(0, "initial_delay", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "interval_duration",
                TableColumn(0, "interval_duration", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "flex_duration",
                TableColumn(0, "flex_duration", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "run_attempt_count",
                TableColumn(0, "run_attempt_count", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "backoff_policy",
                TableColumn(0, "backoff_policy", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "backoff_delay_duration",
                TableColumn(0, "backoff_delay_duration", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "period_start_time",
                TableColumn(0, "period_start_time", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "minimum_retention_duration",
                TableColumn(0, "minimum_retention_duration", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "schedule_requested_at",
                TableColumn(0, "schedule_requested_at", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "run_in_foreground",
                TableColumn(0, "run_in_foreground", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "out_of_quota_policy",
                TableColumn(0, "out_of_quota_policy", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "required_network_type",
                TableColumn(0, "required_network_type", "INTEGER", null, false, 1)
            )
            _columnsWorkSpec.put(
                "requires_charging",
                TableColumn(0, "requires_charging", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "requires_device_idle",
                TableColumn(0, "requires_device_idle", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "requires_battery_not_low",
                TableColumn(0, "requires_battery_not_low", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "requires_storage_not_low",
                TableColumn(0, "requires_storage_not_low", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "trigger_content_update_delay",
                TableColumn(0, "trigger_content_update_delay", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "trigger_max_content_delay",
                TableColumn(0, "trigger_max_content_delay", "INTEGER", null, true, 1)
            )
            _columnsWorkSpec.put(
                "content_uri_triggers",
                TableColumn(0, "content_uri_triggers", "BLOB", null, false, 1)
            )
            // WorkSpec has no foreign keys of its own; an empty set is still passed so the
            // comparison expects none.
            val _foreignKeysWorkSpec: HashSet<TableForeignKey> = HashSet(0)
            val _indicesWorkSpec: HashSet<TableIndex> = HashSet(2)
            _indicesWorkSpec.add(
                TableIndex(
                    "index_WorkSpec_schedule_requested_at",
                    Arrays.asList("schedule_requested_at"),
                    false
                )
            )
            _indicesWorkSpec.add(
                TableIndex(
                    "index_WorkSpec_period_start_time",
                    Arrays.asList("period_start_time"),
                    false
                )
            )
            val _infoWorkSpec: TableSchema =
                TableSchema("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec)
            val _existingWorkSpec: TableSchema = TableSchema.read(`db`, "WorkSpec")
            if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                return SchemaCheckResult(
                    false,
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec + "\n Found:\n" + _existingWorkSpec
                )
            }
            // tag and work_spec_id form WorkTag's composite key, in that order, as 1 and 2.
            val _columnsWorkTag: HashMap<String, TableColumn> = HashMap(2)
            _columnsWorkTag.put("tag", TableColumn(1, "tag", "TEXT", null, true, 1))
            _columnsWorkTag.put("work_spec_id", TableColumn(2, "work_spec_id", "TEXT", null, true, 1))
            val _foreignKeysWorkTag: HashSet<TableForeignKey> = HashSet(1)
            _foreignKeysWorkTag.add(
                TableForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            val _indicesWorkTag: HashSet<TableIndex> = HashSet(1)
            _indicesWorkTag.add(
                TableIndex(
                    "index_WorkTag_work_spec_id",
                    Arrays.asList("work_spec_id"),
                    false
                )
            )
            val _infoWorkTag: TableSchema =
                TableSchema("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag)
            val _existingWorkTag: TableSchema = TableSchema.read(`db`, "WorkTag")
            if (!_infoWorkTag.equals(_existingWorkTag)) {
                return SchemaCheckResult(
                    false,
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag + "\n Found:\n" + _existingWorkTag
                )
            }
            // SystemIdInfo is keyed by work_spec_id alone and has no indices.
            val _columnsSystemIdInfo: HashMap<String, TableColumn> = HashMap(2)
            _columnsSystemIdInfo.put(
                "work_spec_id",
                TableColumn(1, "work_spec_id", "TEXT", null, true, 1)
            )
            _columnsSystemIdInfo.put(
                "system_id",
                TableColumn(0, "system_id", "INTEGER", null, true, 1)
            )
            val _foreignKeysSystemIdInfo: HashSet<TableForeignKey> = HashSet(1)
            _foreignKeysSystemIdInfo.add(
                TableForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            // An empty index set means the live table must have no indices either for the schemas
            // to be equal.
            val _indicesSystemIdInfo: HashSet<TableIndex> = HashSet(0)
            val _infoSystemIdInfo: TableSchema = TableSchema(
                "SystemIdInfo",
                _columnsSystemIdInfo,
                _foreignKeysSystemIdInfo,
                _indicesSystemIdInfo
            )
            val _existingSystemIdInfo: TableSchema = TableSchema.read(`db`, "SystemIdInfo")
            if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                return SchemaCheckResult(
                    false,
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo + "\n Found:\n" + _existingSystemIdInfo
                )
            }
            val _columnsWorkName: HashMap<String, TableColumn> = HashMap(2)
            _columnsWorkName.put("name", TableColumn(1, "name", "TEXT", null, true, 1))
            _columnsWorkName.put("work_spec_id", TableColumn(2, "work_spec_id", "TEXT", null, true, 1))
            val _foreignKeysWorkName: HashSet<TableForeignKey> = HashSet(1)
            _foreignKeysWorkName.add(
                TableForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            val _indicesWorkName: HashSet<TableIndex> = HashSet(1)
            _indicesWorkName.add(
                TableIndex(
                    "index_WorkName_work_spec_id",
                    Arrays.asList("work_spec_id"),
                    false
                )
            )
            val _infoWorkName: TableSchema =
                TableSchema("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName)
            val _existingWorkName: TableSchema = TableSchema.read(`db`, "WorkName")
            if (!_infoWorkName.equals(_existingWorkName)) {
                return SchemaCheckResult(
                    false,
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName + "\n Found:\n" + _existingWorkName
                )
            }
            val _columnsWorkProgress: HashMap<String, TableColumn> = HashMap(2)
            _columnsWorkProgress.put(
                "work_spec_id",
                TableColumn(1, "work_spec_id", "TEXT", null, true, 1)
            )
            _columnsWorkProgress.put("progress", TableColumn(0, "progress", "BLOB", null, true, 1))
            val _foreignKeysWorkProgress: HashSet<TableForeignKey> = HashSet(1)
            _foreignKeysWorkProgress.add(
                TableForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            val _indicesWorkProgress: HashSet<TableIndex> = HashSet(0)
            val _infoWorkProgress: TableSchema = TableSchema(
                "WorkProgress",
                _columnsWorkProgress,
                _foreignKeysWorkProgress,
                _indicesWorkProgress
            )
            val _existingWorkProgress: TableSchema = TableSchema.read(`db`, "WorkProgress")
            if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                return SchemaCheckResult(
                    false,
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress + "\n Found:\n" + _existingWorkProgress
                )
            }
            // Preference is standalone: a text key and a nullable long value, with no foreign keys
            // or indices.
            val _columnsPreference: HashMap<String, TableColumn> = HashMap(2)
            _columnsPreference.put("key", TableColumn(1, "key", "TEXT", null, true, 1))
            _columnsPreference.put("long_value", TableColumn(0, "long_value", "INTEGER", null, false, 1))
            val _foreignKeysPreference: HashSet<TableForeignKey> = HashSet(0)
            val _indicesPreference: HashSet<TableIndex> = HashSet(0)
            val _infoPreference: TableSchema =
                TableSchema("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference)
            val _existingPreference: TableSchema = TableSchema.read(`db`, "Preference")
            if (!_infoPreference.equals(_existingPreference)) {
                return SchemaCheckResult(
                    false,
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference + "\n Found:\n" + _existingPreference
                )
            }
            // Reached only after all seven tables have matched.
            return SchemaCheckResult(true, null)
        }
    }


}
