/*
 * Response bean extending GsonBaseBean whose resultData is a primitive boolean, so it reads false
 * until set.
 */
package ysgq.yuehyf.com.communication.bean;

public class GsonBooleanBean extends GsonBaseBean{

    /**
     * resultData : false
     */

    private boolean resultData;

    public boolean getResultData() {
        return resultData;
    }

    public void setResultData(boolean resultData) {
        this.resultData = resultData;
    }
}
