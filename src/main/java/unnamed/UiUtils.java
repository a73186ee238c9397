/*
 * Static helpers shared by the game and its Android layer: sorted-array searches, saved-state
 * handle wiring for view models, text wrapping and bracketing for the game canvas, text-view
 * metric and direction setup, coroutine start and exception delivery, and version-gated window and
 * action-mode tweaks. The saved-state helpers work together: enableSavedStateHandles2 registers a
 * FragmentSavedStateRegistry provider, createSavedStateHandle2 fails unless such a provider is
 * present, and it caches handles in the store from getSavedStateHandlesVM. Apart from the constant
 * fields, no state is held here.
 */
package unnamed;

import android.graphics.Paint;
import android.icu.text.DecimalFormatSymbols;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.lifecycle.LegacySavedStateHandleController$tryToAddRecreator$1;
import androidx.lifecycle.SavedStateHandleAttacher;
import androidx.lifecycle.SavedStateHandleController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public abstract class UiUtils
{
    /**
     * Shared zero-length arrays that stand in for empty results without a new allocation.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final TextMatcher noOwnerMarker = new TextMatcher("NO_OWNER", 5);
    /**
     * These three keys index the CreationExtras map that createSavedStateHandle2 reads.
     */
    public static final ResourceCache savedStateRegistryOwnerKey = new ResourceCache(10);
    public static final ResourceCache viewModelStoreOwnerKey = new ResourceCache(11);
    public static final ResourceCache defaultArgsKey = new ResourceCache(9);

    /**
     * A leading int acts as a presence flag: zero means null and nothing more is read, while any
     * other value lets the creator read the object that follows.
     */
    public static Object readParcelableOrNull(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    /**
     * Looks up the SavedStateHandleController stored under the view model tag, reading the map
     * under its own lock. Nothing happens when there is no map or no controller, or when its c
     * field is true. Otherwise b is called with lifecycle and handle. The recreator is then
     * scheduled at once if the lifecycle is INITIALIZED or at least STARTED, and otherwise
     * deferred to an observer added to the lifecycle.
     */
    public static final void attachSavedStateHandleController(ResourceBase resourceBase, SavedStateRegistry2 handle, EventCallback lifecycle) {
        // The getClass calls act as null checks, throwing NullPointerException on a null argument.
        handle.getClass();
        lifecycle.getClass();
        SavedStateHandleController savedStateHandleController;
        HashMap hashMap = resourceBase.values;
        if (hashMap == null) {
            savedStateHandleController = null;
        } else {
            synchronized (hashMap) {
                savedStateHandleController = (SavedStateHandleController) resourceBase.values.get("androidx.lifecycle.savedstate.vm.tag");
            }
        }
        SavedStateHandleController savedStateHandleController2 = savedStateHandleController;
        if (savedStateHandleController2 == null || savedStateHandleController2.c) {
            return;
        }
        savedStateHandleController2.b(lifecycle, handle);
        LifecycleState lifecycleState = ((androidx.lifecycle.a) lifecycle).c;
        if (lifecycleState == LifecycleState.INITIALIZED || lifecycleState.compareTo(LifecycleState.STARTED) >= 0) {
            handle.scheduleRecreator();
        } else {
            lifecycle.onEnter(new LegacySavedStateHandleController$tryToAddRecreator$1(lifecycle, handle));
        }
    }

    /**
     * Searches the first count elements, which must be sorted ascending. It returns the index of a
     * match, or ~insertionPoint when the target is absent: for {1, 3, 5} with count 3 and target
     * 4, low ends at 2 and the result is -3. With duplicates, any matching index may come back;
     * count 0 returns -1.
     */
    public static final int binarySearchInts(int[] array, int count, int target) {
        array.getClass();
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            // + binds before >>>, so this is (low + high) >>> 1, and the unsigned shift keeps the
            // midpoint correct even when the sum overflows int.
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < target) {
                low = mid + 1;
            } else {
                if (midValue <= target) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same search as binarySearchInts, over longs, with the same ~insertionPoint result for a
     * missing value.
     */
    public static final int binarySearchLongs(long[] array, int count, long target) {
        array.getClass();
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < target) {
                low = mid + 1;
            } else {
                if (midValue <= target) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * A null ref is passed with its message to Logger2.reportNull rather than thrown here.
     */
    public static void checkNotNull(Object ref, String message) {
        if (ref != null) {
            return;
        }
        Logger2.reportNull(message);
    }

    /**
     * The registry owner, the store owner and the FallbackProviderFactory.TYPE_6 string are all required;
     * default args may be absent (null).
     */
    public static final SavedStateHandle createSavedStateHandle2(CreationExtras creationExtras) {
        Object tag;
        LinkedHashMap linkedHashMap = creationExtras.map;
        SavedStateOwner savedStateOwner = (SavedStateOwner) linkedHashMap.get(savedStateRegistryOwnerKey);
        if (savedStateOwner == null) {
            ExceptionThrower.throwIllegalArgumentMessage("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`");
            return null;
        }
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) linkedHashMap.get(viewModelStoreOwnerKey);
        if (viewModelStoreOwner == null) {
            ExceptionThrower.throwIllegalArgumentMessage("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`");
            return null;
        }
        Bundle bundle = (Bundle) linkedHashMap.get(defaultArgsKey);
        String key = (String) linkedHashMap.get(FallbackProviderFactory.TYPE_6);
        if (key == null) {
            ExceptionThrower.throwIllegalArgumentMessage("CreationExtras must have a value by `VIEW_MODEL_KEY`");
            return null;
        }
        // Only a FragmentSavedStateRegistry provider, as registered by enableSavedStateHandles2,
        // is accepted; any other provider, or none, leads to the illegal-state message.
        BundleProvider provider = savedStateOwner.getSavedStateRegistry().getProvider();
        FragmentSavedStateRegistry handlesProvider = provider instanceof FragmentSavedStateRegistry ? (FragmentSavedStateRegistry) provider : null;
        if (handlesProvider != null) {
            // Handles are cached per view model key in the shared store, so a second call for the
            // same key returns the cached handle without touching saved state.
            LinkedHashMap handles = getSavedStateHandlesVM(viewModelStoreOwner).entries;
            tag = handles.get(key);
            if (tag == null) {
                Class[] supportedTypes = SavedStateHandle.supportedTypes;
                // Saved state for the key is consumed: it is read, removed from restoredState, and
                // restoredState is set to null once nothing is left, so each stored bundle is
                // handed out at most once.
                handlesProvider.performRestore();
                Bundle bundle2 = handlesProvider.restoredState;
                Bundle savedState = bundle2 == null ? null : bundle2.getBundle(key);
                Bundle bundle4 = handlesProvider.restoredState;
                if (bundle4 != null) {
                    bundle4.remove(key);
                }
                BaseBundle bundle5 = handlesProvider.restoredState;
                if (bundle5 != null && bundle5.isEmpty()) {
                    handlesProvider.restoredState = null;
                }
                tag = SavedStateHandle.createHandle(savedState, bundle);
                handles.put(key, tag);
            }
        } else {
            ExceptionThrower.throwIllegalStateMessage("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
            tag = null;
        }
        return (SavedStateHandle) tag;
    }

    /**
     * Requires the lifecycle to be INITIALIZED or CREATED; any later state reaches the requirement
     * failure. When getProvider returns null, a FragmentSavedStateRegistry is created, registered
     * under its class-path name and attached through a lifecycle observer; otherwise the call adds
     * nothing.
     */
    public static final void enableSavedStateHandles2(SavedStateOwner savedStateOwner) {
        LifecycleState lifecycleState = ((androidx.lifecycle.a) savedStateOwner.getLifecycle()).c;
        boolean validState = false;
        if (lifecycleState == LifecycleState.INITIALIZED || lifecycleState == LifecycleState.CREATED) {
            validState = true;
        }
        if (!validState) {
            ExceptionThrower.throwIllegalArgumentMessage("Failed requirement.");
            return;
        }
        if (savedStateOwner.getSavedStateRegistry().getProvider() == null) {
            // The cast requires the owner to also be a ViewModelStoreOwner, or a
            // ClassCastException follows.
            FragmentSavedStateRegistry savedStateHandlesProvider = new FragmentSavedStateRegistry(savedStateOwner.getSavedStateRegistry(), (ViewModelStoreOwner) savedStateOwner);
            savedStateOwner.getSavedStateRegistry().registerProvider("androidx.lifecycle.internal.FragmentSavedStateRegistry", savedStateHandlesProvider);
            savedStateOwner.getLifecycle().onEnter(new SavedStateHandleAttacher(savedStateHandlesProvider));
        }
    }

    /**
     * Splits text into lines no wider than width for the given font, measured on the shared
     * Game.canvas, whose font is left set to textStyle. Text of two chars or fewer is returned as
     * one line without measuring. Text that already fits is only split at newlines. Otherwise
     * BaseGameView.isCjkLanguage chooses between word wrapping and character wrapping.
     */
    public static ObjectList wrapTextLines(String text, int width, FontStyle textStyle) {
        ObjectList lines = new ObjectList();
        if (text.length() <= 2) {
            lines.add(text);
            return lines;
        }
        Canvas2 canvas = Game.canvas;
        canvas.setFont(textStyle);
        if (canvas.getTextWidth(text) > width) {
            Game.currentScene.getClass();
            if (!BaseGameView.isCjkLanguage()) {
                // Word-based wrapping: break at the last space or at an explicit newline
                while (true) {
                    // Each leading newline becomes an empty line before scanning resumes.
                    if (text.length() != 0 && text.charAt(0) == '\n') {
                        lines.add("");
                        text = text.substring(1);
                        continue;
                    }
                    int breakAt = -1;
                    int widthSoFar = 0;
                    boolean rescan = false;
                    boolean tooWide = false;
                    // Scans from index 1 and records the last space seen; a space always updates
                    // breakAt, so the width test only fires on a non-space. Example with 10-unit
                    // chars and width 55: in "aa bb cc", spaces at 2 and 5 are recorded, the 'c'
                    // at 6 brings widthSoFar to 60, and "aa bb" is emitted with "cc" left over.
                    for (int j = 1; j < text.length(); j = j + 1) {
                        char ch = text.charAt(j);
                        widthSoFar += canvas.getTextWidth("" + ch);
                        // An explicit newline ends the line even when it fits, and rescan sends
                        // the rest back through the loop.
                        if (ch == '\n') {
                            lines.add(text.substring(0, j));
                            if (text.length() > j + 1) {
                                text = text.substring(j + 1);
                                rescan = canvas.getTextWidth(text) > width;
                            } else {
                                text = "";
                                rescan = true;
                            }
                            break;
                        }
                        if (ch == ' ') {
                            breakAt = j;
                        } else if (width < widthSoFar && breakAt != -1) {
                            lines.add(text.substring(0, breakAt));
                            if (text.length() > breakAt + 1) {
                                text = text.substring(breakAt + 1);
                                tooWide = canvas.getTextWidth(text) > width;
                            } else {
                                text = "";
                                tooWide = true;
                            }
                            break;
                        }
                    }
                    // Text that still holds a newline is scanned again so that every newline is
                    // honoured.
                    if (rescan || text.indexOf(10) != -1) {
                        continue;
                    }
                    if (canvas.getTextWidth(text) <= width) {
                        lines.add(text);
                        return lines;
                    }
                    // After a space break, the rest is scanned again if it is still too wide, and
                    // an empty rest ends the result.
                    if (tooWide) {
                        if (text.length() == 0) {
                            return lines;
                        }
                        continue;
                    }
                    // Reached when no break point was found, so the rest is added as one line even
                    // though it is wider than width.
                    lines.add(text);
                    return lines;
                }
            } else {
                // Character-based wrapping; ellipses and closing punctuation stay on the line they end
                while (true) {
                    // Newline-ended segments that fit are emitted whole; a segment that is too
                    // wide is wrapped like ordinary text.
                    int index = text.indexOf(10);
                    if (index != -1 && canvas.getTextWidth(text.substring(0, index)) <= width) {
                        lines.add(text.substring(0, index));
                        text = text.substring(index + 1);
                        continue;
                    }
                    if (canvas.getTextWidth(text) <= width) {
                        lines.add(text);
                        return lines;
                    }
                    // breakAt is the longest prefix that fits: the first k whose prefix overflows
                    // gives k - 1, and if none overflows, only the last char moves on.
                    int breakAt = text.length() - 1;
                    for (int k = 1; k < text.length(); k++) {
                        if (width < canvas.getTextWidth(text.substring(0, k))) {
                            breakAt = k - 1;
                            break;
                        }
                    }
                    String remaining = text.substring(0, breakAt);
                    text = text.substring(breakAt);
                    // remainingStart is the rest up to its first newline, and lineStart includes
                    // that newline. String.matches needs a full match and '.' does not match
                    // newlines, so patterns ending in a newline are tried on lineStart and the
                    // others on remainingStart.
                    int newlineIndex = text.indexOf("\n");
                    String remainingStart = newlineIndex != -1 ? text.substring(0, newlineIndex) : text;
                    String lineStart = newlineIndex != -1 ? text.substring(0, newlineIndex + 1) : text;
                    // Each branch moves a leading ellipsis, three dots or a listed punctuation
                    // mark onto the current line, together with a following closing mark where the
                    // pattern has one; the newline variants also drop that newline. Example: a
                    // rest of "..."\nmore" matches the quoted three-dot newline pattern, adds four
                    // chars to the line and continues with "more".
                    if (lineStart.matches("^^\u2026\u2026\n.*")) {
                        remaining = remaining + text.substring(0, 2);
                        text = text.substring(3);
                    } else if (lineStart.matches("^\u2026\u2026\u300d\n.*")) {
                        remaining = remaining + text.substring(0, 3);
                        text = text.substring(4);
                    } else if (lineStart.matches("^\u2026\u2026\u3002\n.*")) {
                        remaining = remaining + text.substring(0, 3);
                        text = text.substring(4);
                    } else if (lineStart.matches("^\u2026\u2026\u3002\u300d\n.*")) {
                        remaining = remaining + text.substring(0, 4);
                        text = text.substring(5);
                    } else if (remainingStart.matches("^\u2026\u2026\u300d.*")) {
                        remaining = remaining + text.substring(0, 3);
                        text = text.substring(3);
                    } else if (remainingStart.matches("^\u2026\u2026\u3002.*")) {
                        remaining = remaining + text.substring(0, 3);
                        text = text.substring(3);
                    } else if (remainingStart.matches("^\u2026\u2026.*")) {
                        remaining = remaining + text.substring(0, 2);
                        text = text.substring(2);
                    } else if (lineStart.matches("^\\.\\.\\.\n.*")) {
                        remaining = remaining + text.substring(0, 3);
                        text = text.substring(4);
                    } else if (lineStart.matches("^\\.\\.\\.[\"\u300d\u201d]\n.*")) {
                        remaining = remaining + text.substring(0, 4);
                        text = text.substring(5);
                    } else if (remainingStart.matches("^\\.\\.\\.[\"\u300d\u201d].*")) {
                        remaining = remaining + text.substring(0, 4);
                        text = text.substring(4);
                    } else if (remainingStart.matches("^\\.\\.\\..*")) {
                        remaining = remaining + text.substring(0, 3);
                        text = text.substring(3);
                    } else if (lineStart.matches("^[\u3002\u3001\uff0e\uff0c\\., !\uff01?\uff1f\"][\u300d\u300f\u2019\u201d\u226b]\n.*")) {
                        remaining = remaining + text.substring(0, 2);
                        text = text.substring(3);
                    } else if (remainingStart.matches("^[\u3002\u3001\uff0e\uff0c\\., !\uff01?\uff1f\"][\u300d\u300f\u2019\u201d\u226b].*")) {
                        remaining = remaining + text.substring(0, 2);
                        text = text.substring(2);
                    } else if (lineStart.matches("^[\u3002\u3001\uff0e\uff0c\\., !\uff01?\uff1f\"\u300d\u300f\u2019\u201d\u226b]\n.*")) {
                        remaining = TextUtil.builderOf(remaining).append(text.charAt(0)).toString();
                        text = text.substring(2);
                    } else if (remainingStart.matches("^[\u3002\u3001\uff0e\uff0c\\., !\uff01?\uff1f\"\u300d\u300f\u2019\u201d\u226b].*")) {
                        remaining = TextUtil.builderOf(remaining).append(text.charAt(0)).toString();
                        text = text.substring(1);
                    }
                    // Each pass emits one line; the loop exits only through the fits check above.
                    lines.add(remaining);
                }
            }
        } else {
            // String.split drops trailing empty strings, so trailing newlines add no empty lines
            // here.
            for (String line : text.split("\n")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Styles 0 to 5 pick a bracket pair, full-width in CJK languages and ASCII otherwise. Outside
     * CJK, styles 1 and 2 both give square brackets, and any other style returns the text
     * unchanged. Example: style 3 outside CJK turns "hp" into "<hp>".
     */
    public static String wrapInBrackets(int style, String text) {
        Game.currentScene.getClass();
        boolean cjk = BaseGameView.isCjkLanguage();
        return style == 0 ? (cjk ? Helpers.concatBuilderThree("\uff08", text, "\uff09") : Helpers.concatBuilderThree("(", text, ")"))
               : style == 1 ? (cjk ? Helpers.concatBuilderThree("\uff3b", text, "\uff3d") : Helpers.concatBuilderThree("[", text, "]"))
               : style == 2 ? (cjk ? Helpers.concatBuilderThree("\u3010", text, "\u3011") : Helpers.concatBuilderThree("[", text, "]"))
               : style == 3 ? (cjk ? Helpers.concatBuilderThree("\uff1c", text, "\uff1e") : Helpers.concatBuilderThree("<", text, ">"))
               : style == 4 ? (cjk ? Helpers.concatBuilderThree("\u300c", text, "\u300d") : Helpers.concatBuilderThree("\"", text, "\""))
               : style == 5 ? (cjk ? Helpers.concatBuilderThree("\u300e", text, "\u300f") : Helpers.concatBuilderThree("'", text, "'"))
               : text;
    }

    /**
     * Builds a factory with a single initializer for OrderedStore and asks the owner's
     * ViewModelStore for it under a fixed key. Extras come from the owner when it is a
     * ViewModelExtrasOwner and are NoOpAction.INSTANCE otherwise.
     */
    public static final OrderedStore getSavedStateHandlesVM(ViewModelStoreOwner viewModelStoreOwner) {
        ArrayList initializers = new ArrayList<>();
        TypeProvider typeProvider = ReflectionFactoryHolder.createKClass(OrderedStore.class);
        initializers.add(new ViewModelInitializer(Objects.requireNonNull(typeProvider.getTargetClass())));
        ViewModelInitializer[] initArray = (ViewModelInitializer[]) initializers.toArray(new ViewModelInitializer[0]);
        CompatWrapper factory = new CompatWrapper((ViewModelInitializer[]) Arrays.copyOf(initArray, initArray.length), 17);
        ClassMap viewModelProvider = new ClassMap(viewModelStoreOwner.getViewModelStore(), factory,
            viewModelStoreOwner instanceof ViewModelExtrasOwner ? ((ViewModelExtrasOwner) viewModelStoreOwner).getDefaultViewModelCreationExtras() : NoOpAction.INSTANCE);
        return (OrderedStore) viewModelProvider.get("androidx.lifecycle.internal.SavedStateHandlesVM", OrderedStore.class);
    }

    /**
     * From API 28 the view's own metrics parameters are used. Earlier versions take a copy of its
     * paint, its break strategy, its hyphenation frequency and a chosen direction heuristic.
     */
    public static TextLayoutParams createTextLayoutParams(TextView textMetricsHolder) {
        TextLayoutParams textLayoutParams;
        TextDirectionHeuristic textDirection;
        int i = Build.VERSION.SDK_INT;
        if (i >= 28) {
            textLayoutParams = new TextLayoutParams(CompatUtils3.getTextMetricsParams(textMetricsHolder));
        } else {
            // Copying the paint keeps later changes to the view's paint out of the returned
            // parameters.
            TextPaint textPaint = new TextPaint(textMetricsHolder.getPaint());
            TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            int breakStrategy = textMetricsHolder.getBreakStrategy();
            int hyphenationFrequency = textMetricsHolder.getHyphenationFrequency();
            // Password text is laid out left to right.
            if (textMetricsHolder.getTransformationMethod() instanceof PasswordTransformationMethod) {
                textDirection = TextDirectionHeuristics.LTR;
            } else if (i >= 28 && (textMetricsHolder.getInputType() & 15) == 3) {
                String[] digitStrings = CompatUtils3.getDigitStrings(DecimalFormatSymbols.getInstance(textMetricsHolder.getTextLocale()));
                byte directionality = Character.getDirectionality(Character.codePointAt(digitStrings[0], 0));
                textDirection = directionality == 1 || directionality == 2 ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            } else {
                boolean isRtl = textMetricsHolder.getLayoutDirection() == 1;
                // Text direction settings map to heuristics. Setting 6 keeps FIRSTSTRONG_LTR, and
                // an unlisted value keeps it too, except that a view whose layout direction is 1
                // then uses FIRSTSTRONG_RTL.
                switch (textMetricsHolder.getTextDirection()) {
                    case 2:
                        heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        heuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        heuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        heuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        break;
                    case 7:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        if (isRtl) {
                            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                            break;
                        }
                        break;
                }
                textDirection = heuristic;
            }
            textLayoutParams = new TextLayoutParams(textPaint, textDirection, breakStrategy, hyphenationFrequency);
        }
        return textLayoutParams;
    }

    /**
     * Each registered handler gets the exception, and a handler that throws is reported to the
     * current thread's uncaught handler before the loop moves on. A handler that rethrows the same
     * exception has it reported as it is; any other error is wrapped in a RuntimeException that
     * carries the original as suppressed. Afterwards the context is attached as suppressed,
     * ignoring any failure there, and the exception goes to the uncaught handler even when a
     * handler took it.
     */
    public static final void handleCoroutineException(ContextChain coroutineContext, Throwable exception) {
        for (ExceptionHandler exceptionHandler : (List<ExceptionHandler>) ExceptionHandlerRegistry.handlers) {
            try {
                exceptionHandler.handleException(coroutineContext, exception);
            } catch (Throwable handlerError) {
                Throwable reported;
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    DeviceUtil.addSuppressed(reported, exception);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, reported);
            }
        }
        try {
            DeviceUtil.addSuppressed(exception, new CoroutineContextWrapper(coroutineContext));
        } catch (Throwable ignored) {
        }
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }

    public static void findViewParent(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        ViewParent viewParent = textView.getParent();
        while (viewParent instanceof View) {
            viewParent = viewParent.getParent();
        }
    }

    /**
     * Below API 30, the 1792 bits are added to the decor view's current system UI visibility; from
     * API 30, CompatApi turns off fitting of system windows.
     */
    public static void setImmersiveMode(Window window) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 35) {
            CompatApi.disableDecorFitsSystemWindows(window);
        } else if (i >= 30) {
            CompatApi.disableDecorFitsSystemWindows(window);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1792);
        }
    }

    /**
     * Sets the distance from the view top to the first baseline. Before API 28, top padding
     * becomes value plus the negative ascent, or the top metric when font padding is included:
     * ascent -20 and value 30 give padding 10. A value no larger than the ascent leaves padding
     * unchanged, and a negative value goes to Logger2.reportNegative.
     */
    public static void setFontPaddingTop(TextView textView, int value) {
        if (value >= 0) {
            if (Build.VERSION.SDK_INT >= 28) {
                CompatUtils3.setFirstBaselineToTopHeight(textView, value);
                return;
            }
            Paint.FontMetricsInt metrics = textView.getPaint().getFontMetricsInt();
            int ascent = textView.getIncludeFontPadding() ? metrics.top : metrics.ascent;
            if (value > Math.abs(ascent)) {
                textView.setPadding(textView.getPaddingLeft(), value + ascent, textView.getPaddingRight(), textView.getPaddingBottom());
                return;
            }
            return;
        }
        Logger2.reportNegative();
    }

    /**
     * Bottom padding becomes value minus the descent, or the bottom metric when font padding is
     * included: descent 6 and value 10 give padding 4. Values not above the descent change
     * nothing, and negative values are reported.
     */
    public static void setFontPaddingBottom(TextView textView, int value) {
        if (value >= 0) {
            Paint.FontMetricsInt metrics = textView.getPaint().getFontMetricsInt();
            int descent = textView.getIncludeFontPadding() ? metrics.bottom : metrics.descent;
            if (value > Math.abs(descent)) {
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), value - descent);
                return;
            }
            return;
        }
        Logger2.reportNegative();
    }

    /**
     * Extra spacing is the gap to the font's default line height, with multiplier 1: default 24
     * and lineHeight 30 add 6. Equal heights change nothing, and negative values are reported.
     */
    public static void setFontLineHeight(TextView textView, int lineHeight) {
        if (lineHeight >= 0) {
            int defaultHeight = textView.getPaint().getFontMetricsInt(null);
            if (lineHeight != defaultHeight) {
                textView.setLineSpacing(lineHeight - defaultHeight, 1.0f);
                return;
            }
            return;
        }
        Logger2.reportNegative();
    }

    /**
     * Creates the coroutine without interception, wraps it with its interceptor and resumes it
     * with UnitValue.INSTANCE to start it. If any step throws, the second coroutine is resumed
     * with a FailureResult holding the error, and the error is rethrown to the caller.
     */
    public static void startCoroutineSafely(ObjectInvoker objectInvoker, AbstractCoroutine abstractCoroutine, AbstractCoroutine abstractCoroutine2) {
        try {
            Checks.resumeCancellable(CoroutineUtils.intercepted(CoroutineUtils.createCoroutineUnintercepted(abstractCoroutine, abstractCoroutine2, objectInvoker)), UnitValue.INSTANCE);
        } catch (Throwable e) {
            abstractCoroutine2.resumeWith(new FailureResult(e));
            throw e;
        }
    }

    /**
     * Truncates rather than rounds to at most one digit after the point of Double's string form:
     * 2.76 gives "2.7" and 3.0 gives "3.0". Text with no point, such as "NaN" or "Infinity", is
     * returned whole.
     */
    public static String formatOneDecimal(double value) {
        String text = value + "";
        int dotIndex = text.indexOf(".");
        if (dotIndex == -1) {
            return text;
        }
        String firstPart = text.substring(0, dotIndex);
        String afterDecimal = text.substring(dotIndex + 1);
        int charCount = afterDecimal.length();
        ProxyHolder proxyHolder = MathUtil.random;
        int maxDecimals = 1;
        if (charCount <= 1) {
            maxDecimals = charCount;
        }
        return Helpers.concatThree(firstPart, ".", afterDecimal.substring(0, maxDecimals));
    }

    /**
     * Only from API 26 is an ActionModeCallbackWrapper unwrapped to its inner callback; anything
     * else comes back unchanged.
     */
    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        boolean isWrapped = callback instanceof ActionModeCallbackWrapper;
        if (Build.VERSION.SDK_INT < 26 || !isWrapped) {
            return callback;
        }
        return ((ActionModeCallbackWrapper) callback).wrapped;
    }

    /**
     * Wrapping applies only on API 26 and 27, and never to a callback that is already wrapped, so
     * wrappers do not stack; a null callback stays null.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 26 || sdk > 27 || (callback instanceof ActionModeCallbackWrapper)) {
            return callback;
        }
        return callback == null ? null : new ActionModeCallbackWrapper(callback, textView);
    }

    /**
     * The class is abstract only through these two callbacks; the static helpers need no instance.
     */
    public abstract void onFailure(Throwable error);

    public abstract void onResult(HsdpShimHandler result);
}
