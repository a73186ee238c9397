/*
 * Helps with Android transitions and view geometry. addTargets and replaceTargets walk a
 * TransitionSet recursively and change view targets only on leaf transitions that hasTargets finds
 * without id, name or type targets. getBoundsOnScreen maps a view's box through its own transform
 * and each View ancestor into screen pixels.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Static helpers for setting transition targets and measuring view bounds on screen.
 */
public final class TransitionHelper2 {

    /**
     * A null transition does nothing. A leaf gets the listed views only when it has no id, name or
     * type targets and no view targets, so targeting that is already set stays as it is. Every
     * list entry is cast to View.
     */
    public static void addTargets(Transition transition, ArrayList arrayList) {
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int numTransitions = transitionSet.getTransitionCount();
            for (int i = 0; i < numTransitions; ++i) {
                addTargets(transitionSet.getTransitionAt(i), arrayList);
            }
        } else if (!hasTargets(transition)) {
            List<View> oldTargets = transition.getTargets();
            if (oldTargets == null || oldTargets.isEmpty()) {
                int targetsSize = arrayList.size();
                for (int i = 0; i < targetsSize; ++i) {
                    transition.addTarget((View) arrayList.get(i));
                }
            }
        }
    }

    /**
     * Checks only the id, name and type target lists. View targets from getTargets are checked
     * separately by callers.
     */
    public static boolean hasTargets(Transition transition) {
        List<Integer> targetIds = transition.getTargetIds();
        if (targetIds != null && !targetIds.isEmpty()) {
            return true;
        }
        List<String> targetNames = transition.getTargetNames();
        if (targetNames != null && !targetNames.isEmpty()) {
            return true;
        }
        List<Class> targetTypes = transition.getTargetTypes();
        return targetTypes != null && !targetTypes.isEmpty();
    }

    /**
     * A leaf is changed only when its view targets match oldTargets in size and content, in any
     * order; for example, [a, b] matches old [b, a]. New views are added first, then old ones are
     * removed. A null newTargets adds nothing, and oldTargets must be non-null.
     */
    public static void replaceTargets(Object exitTransitionObject, ArrayList oldTargets, ArrayList newTargets) {
        Transition exitTransition = (Transition) exitTransitionObject;
        if (exitTransition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) exitTransition;
            int numTransitions = transitionSet.getTransitionCount();
            for (int i = 0; i < numTransitions; ++i) {
                replaceTargets(transitionSet.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!hasTargets(exitTransition)) {
            List<View> targets = exitTransition.getTargets();
            if (targets != null
                    && targets.size() == oldTargets.size()
                    && targets.containsAll(oldTargets)) {
                int targetsSize = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < targetsSize; ++i) {
                    exitTransition.addTarget((View) newTargets.get(i));
                }
                for (int i = oldTargets.size() - 1; i >= 0; --i) {
                    exitTransition.removeTarget((View) oldTargets.get(i));
                }
            }
        }
    }

    /**
     * Leaves rect unchanged for a detached view. The view's local box goes through its matrix and
     * is offset by its left/top. Each View parent then subtracts its scroll, applies its matrix
     * and adds its position. The walk stops at the first ancestor that is not a View, and the
     * root's screen location is added last. The edges are rounded to the nearest int.
     */
    public static void getBoundsOnScreen(View view, Rect rect) {
        WeakHashMap viewMap = CompatViewUtils.viewMap;
        if (!view.isAttachedToWindow()) {
            return;
        }
        RectF rectF = new RectF();
        rectF.set(0.0F, 0.0F, (float) view.getWidth(), (float) view.getHeight());
        view.getMatrix().mapRect(rectF);
        rectF.offset((float) view.getLeft(), (float) view.getTop());
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            View parentView = (View) parent;
            rectF.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
            parentView.getMatrix().mapRect(rectF);
            rectF.offset((float) parentView.getLeft(), (float) parentView.getTop());
        }
        int[] screenLocation = new int[2];
        view.getRootView().getLocationOnScreen(screenLocation);
        rectF.offset((float) screenLocation[0], (float) screenLocation[1]);
        rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }
}
