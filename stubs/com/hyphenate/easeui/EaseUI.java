// Plain stand-in for the chat service's UI kit: keeps its settings; the notifier does nothing.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    /** Gives the nickname and avatar shown for a user name. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    /** Would vibrate and play a tone for a new message; the stand-in stays silent. */
    public static class Notifier {
        public void vibrateAndPlayTone(EMMessage message) {
        }
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private final Notifier notifier = new Notifier();
    private Context context;
    private EaseAvatarOptions avatarOptions;
    private EaseUserProfileProvider userProfileProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * The options are ignored here; the real kit initialises the chat client with them.
     */
    public boolean init(Context context, EMOptions options) {
        this.context = context;
        return true;
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    public Notifier getNotifier() {
        return notifier;
    }
}
