/*
 * Bundles several callbacks in one class. The constructor chooses kind, arg and target, and each
 * entry point reads them differently. The Context constructor stores DialogParams, which build
 * turns into a DialogWrapper. onResult opens a confirm dialog, onComplete empties one stage save
 * slot, and zza runs a billing request that either reconnects or queries an override service. Each
 * method casts target to the type it expects, so it must only be called on an instance built with
 * that target.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.internal.play_billing.zzp;
import com.google.android.gms.internal.play_billing.zzr;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeleteAction implements CompletionListener, ClickListener, zzr {
    /**
     * Selects the zza branch: 4 reconnects through a BillingConnection, and any other value uses
     * the override service. The constructors set 0, 2, 3 or a caller-supplied value.
     */
    public final int kind;
    /**
     * Its meaning depends on the entry point: a theme id for build, an explanation selector for
     * onResult, a save slot index for onComplete and a request code for zza.
     */
    public final int arg;
    public final Object target;

    /**
     * The theme is resolved from 0 and then resolved again when the context is wrapped. arg keeps
     * the first result, which build passes to DialogWrapper.
     */
    public DeleteAction(Context context) {
        this.kind = 0;
        int theme = DialogWrapper.resolveTheme(context, 0);
        this.target = new DialogParams(new ContextThemeWrapper(context, DialogWrapper.resolveTheme(context, theme)));
        this.arg = theme;
    }

    /**
     * Copies the stored DialogParams into a new dialog's controller. A custom title view takes
     * precedence, so title and icon are applied only when it is null. The title also goes to the
     * window, and to the title view if one already exists.
     */
    public DialogWrapper build() {
        DialogParams params;
        DialogWrapper dialogWrapper = new DialogWrapper((params = (DialogParams) this.target).context, this.arg);
        View customTitleView = params.customTitleView;
        DialogController controller = dialogWrapper.controller;
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
                controller.window.setTitle(title);
            }
            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        if (params.adapter != null) {
            // A list view is inflated only when the params carry an adapter. Single-choice params
            // pick the single-choice row layout and also set CHOICE_MODE_SINGLE below.
            ListView listView = (ListView) params.inflater.inflate(controller.listLayout, null);
            int layoutId = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            ListAdapter adapter = params.adapter;
            controller.adapter = adapter == null ? new ArrayAdapter<CharSequence>(params.context, layoutId, android.R.id.text1, (java.util.List<CharSequence>) null) : adapter;
            controller.checkedItem = params.checkedItem;
            if (params.itemClickListener != null) {
                listView.setOnItemClickListener(new DialogItemClickListener(params, controller));
            }
            if (params.isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            controller.listView = listView;
        }
        // Every built dialog is cancelable, including by a touch outside it, and its cancel and
        // dismiss listeners are cleared. A key listener is attached only when messageHandler is
        // set.
        dialogWrapper.setCancelable(true);
        dialogWrapper.setCanceledOnTouchOutside(true);
        dialogWrapper.setOnCancelListener(null);
        dialogWrapper.setOnDismissListener(null);
        DialogKeyHandler keyListener = params.messageHandler;
        if (keyListener != null) {
            dialogWrapper.setOnKeyListener(keyListener);
        }
        return dialogWrapper;
    }

    @Override
    public void onResult(String result) {
        String text;
        // arg 1 picks the name explanation; any other value picks the stage story text.
        if (this.arg == 1) {
            text = Game.strings.get("name_explanation");
        } else {
            text = Game.strings.get("stage_story_explanation");
        }
        BannerLoader bannerLoader = new BannerLoader("", text);
        bannerLoader.listener = new CompatWrapper(this, 22);
        bannerLoader.showConfirmDialog();
    }

    /**
     * Clears the save slot numbered arg in the StageSaveLoadScene held as target. The slot gets a
     * fresh record {"stage_data": []}, or null if building the record throws. Then the whole save
     * object is written and the list label is reset, so slot 3 reads "3  -------------------". Any
     * failure in these steps plays "beep" and returns; only full success plays "sakebi".
     */
    @Override
    public void onComplete() {
        StageSaveLoadScene scene = (StageSaveLoadScene) this.target;
        int slot = this.arg;
        StageScene9 world = scene.world;
        try {
            JSONObject record;
            try {
                record = new JSONObject();
                record.put("stage_data", new JSONArray());
            } catch (Exception e) {
                record = null;
            }
            scene.stageData.put(slot, record);
            world.saveStageData(scene.saveDataObject);
            ((StageItem) scene.stageList.get(slot)).label = slot + "  -------------------";
        } catch (Exception e) {
            world.playSound("beep");
            return;
        }
        world.playSound("sakebi");
    }

    @Override
    public Object zza(zzp callback) {
        // Both branches return a fixed string naming the operation, whatever the outcome of the
        // call.
        switch (this.kind) {
            case 4:
                {
                    BillingConnection billingClient = (BillingConnection) this.target;
                    int arg = this.arg;
                    billingClient.runWithConnection(new BillingEventLogger(billingClient, callback), arg);
                    return "reconnectIfNeeded";
                }
            default:
                {
                    AlternativeBillingConnection serviceHelper = (AlternativeBillingConnection) this.target;
                    int arg = this.arg;
                    try {
                        // A missing service raises a NullPointerException here. The catch below
                        // turns it into an error report and a callback with 0.
                        if (serviceHelper.service == null) {
                            throw null;
                        }
                        // Maps arg to a request name: 2 is LAUNCH_BILLING_FLOW, 3
                        // ACKNOWLEDGE_PURCHASE, 4 CONSUME_ASYNC, 5 IS_FEATURE_SUPPORTED and 6
                        // START_CONNECTION; anything else is QUERY_PRODUCT_DETAILS_ASYNC. The
                        // reply reaches the caller's callback through CallbackForwarder.
                        serviceHelper.service.zza(serviceHelper.context.getPackageName(),
                                arg != 2
                                ? arg != 3
                                ? arg != 4
                                ? arg != 5 ? arg != 6 ? "QUERY_PRODUCT_DETAILS_ASYNC" : "START_CONNECTION"
                                : "IS_FEATURE_SUPPORTED" : "CONSUME_ASYNC" : "ACKNOWLEDGE_PURCHASE"
                                : "LAUNCH_BILLING_FLOW", new CallbackForwarder(callback));
                    } catch (Exception e) {
                        // Any exception from the lookup or the call is reported with code 28 and
                        // the service-error result, then logged. The callback is still completed
                        // with 0, so the caller gets an answer either way.
                        zzjs zzjsVar = zzjs.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;
                        serviceHelper.reportError(28, BillingResults.serviceError, zzjsVar);
                        zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", e);
                        callback.zzb(0);
                    }
                    return "billingOverrideService.getBillingOverride";
                }
        }
    }

    /**
     * Parameters come in the order arg, kind, target, which differs from the field order.
     */
    public DeleteAction(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Sets kind 2 and arg 1, with a one-element list holding null as target.
     */
    public DeleteAction() {
        this.kind = 2;
        this.arg = 1;
        this.target = Collections.singletonList(null);
    }

    /**
     * Sets kind 2 and arg 0, wrapping the given list.
     */
    public DeleteAction(ArrayList list) {
        this.kind = 2;
        this.arg = 0;
        this.target = list;
    }

    /**
     * Sets kind 3, holding a StageScene9 as target.
     */
    public DeleteAction(int arg, StageScene9 world) {
        this.kind = 3;
        this.arg = arg;
        this.target = world;
    }
}
