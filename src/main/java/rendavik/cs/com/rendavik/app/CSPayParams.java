/*
 * Holds one payment order sent by the web page. The constructor sets all four values and only the
 * getters read them; JsonUtils.getPayParams builds it from the page's JSON.
 */
package rendavik.cs.com.rendavik.app;

/**
 * 网页传来的支付参数
 */
public class CSPayParams {
    /**
     * This is 0 when the JSON lacks the key or cannot be parsed.
     */
    private int amount;
    private String productName;
    private String sid;
    private String extraInfo;

    public CSPayParams(int amount, String productName, String sid, String extraInfo) {
        this.amount = amount;
        this.productName = productName;
        this.sid = sid;
        this.extraInfo = extraInfo;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public String getSid() {
        return sid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
