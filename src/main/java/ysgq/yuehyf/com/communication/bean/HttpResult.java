package ysgq.yuehyf.com.communication.bean;

/**
 * A reply whose resultData is of type T.
 */
public class HttpResult<T> extends GsonBaseBean {

    private T resultData;

    public T getResultData() {
        return resultData;
    }
}
