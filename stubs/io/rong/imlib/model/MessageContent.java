// Stand-in for RongCloud IM's MessageContent: a message body.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * encode() gives the bytes that travel; each type also has a constructor taking those bytes, which
 * the receiving side uses (see RongIMClient).
 */
public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
