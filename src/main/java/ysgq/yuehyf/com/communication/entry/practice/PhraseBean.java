/*
 * Wraps a phrase's display name, which is fixed at construction.
 */
package ysgq.yuehyf.com.communication.entry.practice;

public class PhraseBean {
    private final String name;

    public PhraseBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
