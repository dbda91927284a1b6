package ysgq.yuehyf.com.communication.entry.practice;

/**
 * A hand choice (left, right, both) with its icon and its selected icon.
 */
public class HandsBean {
    private final String name;
    private final int resId;
    private final int resId2;
    private boolean isSelected;

    public HandsBean(String name, int resId, int resId2) {
        this.name = name;
        this.resId = resId;
        this.resId2 = resId2;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getResId2() {
        return resId2;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
