/*
 * Gson fills replyCode and replyMsg from a reply's JSON. isSuccess calls equals on the constant,
 * so a missing code (null) counts as failure instead of throwing.
 */
package ysgq.yuehyf.com.communication.bean;

/**
 * Every server reply: replyCode "0" is success, "401" an expired login.
 */
public class GsonBaseBean {

    private String replyCode;
    private String replyMsg;

    public String getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(String replyCode) {
        this.replyCode = replyCode;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public void setReplyMsg(String replyMsg) {
        this.replyMsg = replyMsg;
    }

    public boolean isSuccess() {
        return "0".equals(replyCode);
    }
}
