// Stand-in for RongCloud IM's RongIMClient: an in-process chat server that stores what is sent and delivers it.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One user is connected at a time: connect(token) signs in as the user id the token stands for
 * (the local server hands out a user's id as its cloud token). Every message sent, by that user
 * or by another through {@link #sendAs}, gets an id, sender and time, is kept per conversation
 * (type + target id), and reaches the receive listener when the connected user receives it: a
 * group message from anyone else, or a private message whose target is the connected user. The
 * received copy is rebuilt from encode()'s bytes through its registered type.
 */
public class RongIMClient {

    public enum ErrorCode {
        /** Not connected. */
        RC_NET_UNAVAILABLE
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<String, List<Message>> conversations = new HashMap<>();
    private static OnReceiveMessageListener receiveListener;
    private static String currentUserId;
    private static int lastMessageId;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
    }

    public static void init(Context context) {
        // The server runs in-process: there is nothing to set up.
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Records a message type under its @MessageTag name, so received messages of it can be read. */
    public static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /**
     * Any non-empty token succeeds at once and becomes the user id, with no check at all.
     * RongCloud checks the token with its server and calls back asynchronously.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        currentUserId = token;
        callback.onSuccess(token);
    }

    /**
     * The callbacks and the delivery to the receive listener all run on the calling thread before
     * sendMessage returns, and pushContent and pushData are ignored. RongCloud instead answers
     * once its server has replied.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        callback.onAttached(message);
        String sender = currentUserId;
        if (sender == null) {
            callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        store(sender, message);
        callback.onSuccess(message);
        deliver(message);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        callback.onAttached(message);
        String sender = currentUserId;
        if (sender == null) {
            callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        store(sender, message);
        // Progress jumps straight to 100, whereas RongCloud reports upload progress step by step
        // while the image is sent.
        callback.onProgress(message, 100);
        callback.onSuccess(message);
        deliver(message);
    }

    /** Another user sends a message through the server (how a test brings one in). */
    public static void sendAs(String senderUserId, Message message) {
        store(senderUserId, message);
        deliver(message);
    }

    /** The messages sent to a conversation, oldest first. */
    public static synchronized List<Message> getStoredMessages(Conversation.ConversationType type, String targetId) {
        List<Message> stored = conversations.get(type + ":" + targetId);
        return stored != null ? new ArrayList<>(stored) : new ArrayList<Message>();
    }

    private static synchronized void store(String senderUserId, Message message) {
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderUserId);
        message.setSentTime(System.currentTimeMillis());
        String key = message.getConversationType() + ":" + message.getTargetId();
        List<Message> stored = conversations.get(key);
        if (stored == null) {
            stored = new ArrayList<>();
            conversations.put(key, stored);
        }
        stored.add(message);
    }

    private static void deliver(Message sent) {
        String me = currentUserId;
        OnReceiveMessageListener listener = receiveListener;
        if (me == null || listener == null) {
            return;
        }
        String conversationId;
        if (sent.getConversationType() == Conversation.ConversationType.GROUP) {
            if (me.equals(sent.getSenderUserId())) {
                return;
            }
            conversationId = sent.getTargetId();
        } else {
            if (!me.equals(sent.getTargetId())) {
                return;
            }
            // Seen from the receiver, a private conversation is with the sender.
            conversationId = sent.getSenderUserId();
        }
        Class<? extends MessageContent> type;
        synchronized (RongIMClient.class) {
            MessageTag tag = sent.getContent().getClass().getAnnotation(MessageTag.class);
            type = tag != null ? messageTypes.get(tag.value()) : null;
        }
        if (type == null) {
            // An unregistered type cannot be read by the receiver.
            return;
        }
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) sent.getContent().encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " cannot be rebuilt from its bytes", e);
        }
        Message received = Message.obtain(conversationId, sent.getConversationType(), content);
        received.setMessageId(sent.getMessageId());
        received.setSenderUserId(sent.getSenderUserId());
        received.setSentTime(sent.getSentTime());
        listener.onReceived(received, 0);
    }
}
