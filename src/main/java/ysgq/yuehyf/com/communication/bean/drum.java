/*
 * An id and a name, both set once by the constructor and never changed after that.
 */
package ysgq.yuehyf.com.communication.bean;

public class drum {
    private String id;
    private String name;

    public drum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
