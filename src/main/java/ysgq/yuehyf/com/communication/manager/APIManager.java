/*
 * Holds the base URLs for the test and production environments as constants.
 */
package ysgq.yuehyf.com.communication.manager;

public class APIManager {

    // 测试环境
    public final static String TEST_API_URL = "https://api.example";
    // 生产环境
    public final static String HTTPS_PRODUCT_API_URL = "https://api.example";
}
