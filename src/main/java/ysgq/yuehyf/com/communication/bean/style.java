package ysgq.yuehyf.com.communication.bean;

/**
 * A choice with a numeric value and its label: an accompaniment style, or a feedback type.
 */
public class style {
    private int value;
    private String desc;

    public style(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
