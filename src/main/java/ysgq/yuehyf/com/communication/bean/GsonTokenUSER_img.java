package ysgq.yuehyf.com.communication.bean;

public class GsonTokenUSER_img extends GsonBaseBean {

    /**
     * resultData : the image upload token
     */

    private String resultData;

    public String getResultData() {
        return resultData;
    }
}
