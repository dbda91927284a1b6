/*
 * Holds a label and two drawable resource ids that never change, plus a selection flag that starts
 * false and changes only through setSelected; callers use the flag to choose between resId and
 * selectedResId.
 */
package ysgq.yuehyf.com.communication.entry.practice;

/**
 * A hand choice (left, right, both) with its icon and its selected icon.
 */
public class HandsBean {
    private final String name;
    private final int resId;
    private final int selectedResId;
    private boolean isSelected;

    public HandsBean(String name, int resId, int selectedResId) {
        this.name = name;
        this.resId = resId;
        this.selectedResId = selectedResId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
