package com.pelraro.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.pelraro.db.JPushMsg;
import com.pelraro.eventBus.JPushBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Push receiver: each received notification is stored as an unread JPushMsg and its extras are
 * posted on EventBus for the home screen.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other push actions, such as notification opened, are ignored.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            JPushMsg msg = new JPushMsg();
            msg.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            msg.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
            // Every new notice starts unread.
            msg.setIsread(false);
            // The notice is saved before the event is posted, so it is already stored when
            // subscribers hear of it.
            msg.save();
            // The event carries the raw extras bundle, not the stored JPushMsg.
            EventBus.getDefault().post(new JPushBean(bundle));
        }
    }
}
