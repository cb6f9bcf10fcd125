// Stand-in for the WeChat app's sign-in, a service that isn't rebuilt here. Asked to sign in, it
// answers at once, as WeChat does after the user agrees, with the identity of the WeChat user on
// this device: an openid (made once and kept for the install), a nickname and a head image.
package wechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class WeChatSignIn {

    public interface Callback {
        void onIdentity(String openId, String nickName, String headImage);
    }

    public static void signIn(Context context, Callback callback) {
        SharedPreferences sp = context.getSharedPreferences("wechat", Context.MODE_PRIVATE);
        String openId = sp.getString("openId", null);
        if (openId == null) {
            openId = "wx" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openId", openId).apply();
        }
        callback.onIdentity(openId, "微信用户" + openId.substring(2, 6), "");
    }
}
