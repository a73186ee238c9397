package unnamed;

import java.util.ArrayList;

/**
 * A set of buttons of which at most one is selected: selecting one clears the others, like a
 * row of radio buttons (the language buttons, the spawn and clear-condition rows).
 */
public final class ButtonGroup {
    public final ArrayList<Button2> buttons;

    public ButtonGroup(int capacity) {
        this.buttons = new ArrayList<>(capacity);
    }

    public void add(Button2 button) {
        if (button == null || buttons.contains(button)) {
            return;
        }
        buttons.add(button);
        button.group = this;
        // A group never starts with two selected buttons: the newcomer yields to an earlier one.
        if (button.selected && getSelected() != button) {
            button.selected = false;
        }
    }

    public void remove(Button2 button) {
        if (buttons.remove(button)) {
            button.group = null;
        }
    }

    /**
     * Selects button and clears every other member. A null button clears all.
     */
    public void select(Button2 button) {
        for (int i = buttons.size() - 1; i >= 0; i--) {
            Button2 member = buttons.get(i);
            member.selected = (member == button);
        }
    }

    public Button2 getSelected() {
        for (int i = 0; i < buttons.size(); i++) {
            Button2 member = buttons.get(i);
            if (member.selected) {
                return member;
            }
        }
        return null;
    }

    public int size() {
        return buttons.size();
    }
}
