/*
 * Sends a friend request through OkHttpRequest.addFriendCall and logs the raw reply on OkHttp's
 * callback thread. The reply is parsed and its type is read, but nothing in app state depends on
 * it. Network failures and parse errors are dropped without any message.
 */
package com.pelraro.utils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.gson.Gson;
import com.logger.core.Logger;
import com.pelraro.bean.ResJsonBean;

import java.io.IOException;

public class MyCode {
    private void addFriend(String mobile, String openid, String userId) {
        OkHttpRequest.addFriendCall(mobile,openid,userId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response!=null){
                    String res = response.body().string();
                    Logger.log(res);
                    Gson gson = new Gson();
                    // A null result from an empty body makes getType throw, and this catch absorbs
                    // that as well as syntax errors.
                    try {
                        ResJsonBean json = gson.fromJson(res,ResJsonBean.class);
                        json.getType();
                    }catch (Exception e){
                    }
                }
            }
        });
    }
}
