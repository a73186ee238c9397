/*
 * Routes mouse input from the game view: button press and release go to the owner's touch
 * handlers, and vertical scroll goes to the topmost entry of the scene's event manager.
 */
package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Handles mouse button and scroll events for the game view.
 */

public final class MotionScrollListener implements View.OnGenericMotionListener
{
    public final BaseGameView owner;

    public MotionScrollListener(BaseGameView owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event)
    {
        BaseGameView owner = this.owner;
        // Returning false for non-pointer events lets other listeners handle them; every pointer
        // event, handled or not, returns true.
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER))
            return false;

        int mask = event.getAction();
        if (mask == MotionEvent.ACTION_BUTTON_PRESS)
        {
            owner.onTouchDown(event);
        }
        else if (mask == MotionEvent.ACTION_BUTTON_RELEASE)
        {
            owner.onTouchUp(event);
        }
        else if (mask == MotionEvent.ACTION_SCROLL)
        {
            // Truncates to whole clicks, so a fractional scroll such as 0.5 becomes 0.
            int clicks = (int) event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            // The owner must be a GameScene here or the cast throws.
            GameScene scene = (GameScene) owner;
            ActionStack ev = scene.eventManager;
            if (ev.hasEntries())
            {
                List<ViewNode> list = ev.entries;
                int size = list.size();
                if (size != 0)
                {
                    try
                    {
                        // Only the last entry receives the scroll; its exceptions are logged, not
                        // rethrown.
                        list.get(size - 1).onKey(clicks);
                    }
                    catch (Exception ex)
                    {
                        Game.view.logError(ex);
                    }
                }
            }
        }
        return true;
    }
}
