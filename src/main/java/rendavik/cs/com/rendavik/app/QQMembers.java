/*
 * A JavaScript bridge whose openQQMember opens CSMasterWebviewActivity on
 * Constants.URL_GET_QQMEMBER followed by the page's query, with the title "QQ会员".
 */
package rendavik.cs.com.rendavik.app;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import rendavik.cs.com.rendavik.common.Constants;

/**
 * 网页调用的QQ会员接口
 */
public class QQMembers {

    private Context context;

    public QQMembers(Context context) {
        this.context = context;
    }

    /**
     * 打开QQ会员页
     * @param query 会员页的参数
     */
    @JavascriptInterface
    public void openQQMember(String query) {
        Intent intent = new Intent(context, CSMasterWebviewActivity.class);
        // The query is appended as is, with no separator or encoding added, for example
        // "uid=7&vip=1" in QQMemberTest.
        intent.putExtra("url", Constants.URL_GET_QQMEMBER + query);
        intent.putExtra("title", "QQ会员");
        context.startActivity(intent);
    }
}
